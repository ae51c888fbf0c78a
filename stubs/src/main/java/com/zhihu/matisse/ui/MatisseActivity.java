// Stand-in for the Matisse image picker (com.zhihu.matisse), which the registry does not serve.
// The picker screen: it opens the system's document picker (several files at once when more than
// one may be chosen, offering the camera too when capture is on), runs the pick's filters, makes a
// local path for each picked file and returns the Uris and paths as Matisse.obtainResult /
// obtainPathResult read them. Files already picked come first; the total stops at maxSelectable.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Matisse draws its own album grid with the theme and ImageEngine; here the system's document
 * picker does the choosing, and the checks are run on what it returns.
 */
public class MatisseActivity extends Activity {

    private static final int REQUEST_PICK = 1;
    private static final String STATE_CAPTURE_FILE = "capture_file";

    private SelectionCreator.Spec spec;
    private File captureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spec = SelectionCreator.currentSpec();
        if (spec == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (spec.orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(spec.orientation);
        }
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAPTURE_FILE);
            captureFile = path != null ? new File(path) : null;
            return;
        }
        startActivityForResult(pickIntent(), REQUEST_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString(STATE_CAPTURE_FILE, captureFile.getAbsolutePath());
        }
    }

    private Intent pickIntent() {
        ArrayList<String> mimeTypes = new ArrayList<>();
        for (MimeType type : spec.mimeTypes) {
            mimeTypes.add(type.mimeTypeName());
        }
        // EXTRA_ALLOW_MULTIPLE sets no upper limit, so the system picker can return more files
        // than maxSelectable; Matisse stops selection in its grid at the limit, while here the
        // excess is dropped only after the pick.
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mimeTypes.size() == 1 ? mimeTypes.get(0) : "*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]))
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, spec.maxSelectable > 1);
        Intent capture = captureIntent();
        if (capture == null) {
            return pick;
        }
        Intent chooser = Intent.createChooser(pick, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        return chooser;
    }

    /** The camera, writing into a file shared through the FileProvider; null when capture is off. */
    private Intent captureIntent() {
        CaptureStrategy strategy = spec.captureStrategy;
        if (!spec.capture || strategy == null || !hasImageType()) {
            return null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            return null;
        }
        File dir = strategy.isPublic && Build.VERSION.SDK_INT < 29
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        try {
            dir.mkdirs();
            File file = new File(dir, "JPEG_" + System.currentTimeMillis() + ".jpg");
            Uri output = FileProvider.getUriForFile(this, strategy.authority, file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.setClipData(ClipData.newRawUri("output", output));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureFile = file;
            return intent;
        } catch (IllegalArgumentException e) {
            // The FileProvider does not share this folder: pick without the camera.
            return null;
        }
    }

    private boolean hasImageType() {
        for (MimeType type : spec.mimeTypes) {
            if (type.mimeTypeName().startsWith("image/")) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> picked = new ArrayList<>();
        ClipData clip = data != null ? data.getClipData() : null;
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data != null && data.getData() != null) {
            picked.add(data.getData());
        }
        for (Uri uri : picked) {
            try {
                // The paths' Uris are handed back later as the pick's preselection.
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (SecurityException ignored) {
                // The provider grants no lasting access; the local copy still holds the file.
            }
        }
        boolean captured = picked.isEmpty() && captureFile != null && captureFile.length() > 0;
        new Thread(() -> collect(picked, captured), "matisse-collect").start();
    }

    private void collect(List<Uri> picked, boolean captured) {
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        LinkedHashSet<String> refusals = new LinkedHashSet<>();
        for (Uri uri : spec.selectedUris) {
            add(uris, paths, uri, localPath(uri, null));
        }
        if (captured) {
            if (spec.captureStrategy.isPublic && Build.VERSION.SDK_INT < 29) {
                MediaScannerConnection.scanFile(this, new String[]{captureFile.getAbsolutePath()}, null, null);
            }
            picked.add(Uri.fromFile(captureFile));
        }
        // Filters run only after the pick: refused files are dropped and their messages shown when
        // the screen closes, while Matisse checks a file when it is tapped, so a refused file is
        // never selected.
        for (Uri uri : picked) {
            if (uris.size() >= spec.maxSelectable) {
                break;
            }
            Item item = describe(uri);
            IncapableCause cause = refusal(item);
            if (cause != null) {
                refusals.add(cause.getMessage());
                continue;
            }
            add(uris, paths, uri, localPath(uri, item.mimeType));
        }
        while (uris.size() > spec.maxSelectable) {
            uris.remove(uris.size() - 1);
            paths.remove(paths.size() - 1);
        }
        runOnUiThread(() -> {
            for (String message : refusals) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
            Intent result = new Intent()
                    .putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris)
                    .putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
            setResult(RESULT_OK, result);
            finish();
        });
    }

    private static void add(List<Uri> uris, List<String> paths, Uri uri, String path) {
        if (path == null || uris.contains(uri) || paths.contains(path)) {
            return;
        }
        uris.add(uri);
        paths.add(path);
    }

    private IncapableCause refusal(Item item) {
        for (Filter filter : spec.filters) {
            IncapableCause cause = filter.filter(this, item);
            if (cause != null) {
                return cause;
            }
        }
        return null;
    }

    private Item describe(Uri uri) {
        String mimeType = null;
        long size = -1;
        String name = uri.getLastPathSegment();
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            size = file.length();
            name = file.getName();
        } else {
            mimeType = getContentResolver().getType(uri);
            try (Cursor cursor = getContentResolver().query(uri,
                    new String[]{OpenableColumns.SIZE, OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    if (!cursor.isNull(0)) {
                        size = cursor.getLong(0);
                    }
                    if (!cursor.isNull(1)) {
                        name = cursor.getString(1);
                    }
                }
            } catch (RuntimeException ignored) {
                // The provider does not tell size and name.
            }
        }
        if (mimeType == null && name != null && name.lastIndexOf('.') >= 0) {
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return new Item(uri, mimeType, size);
    }

    /** A readable local file for the Uri: the file itself, the media store's file, or a copy. */
    private String localPath(Uri uri, String mimeType) {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return file.canRead() ? file.getAbsolutePath() : null;
        }
        try (Cursor cursor = getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                File file = new File(cursor.getString(0));
                if (file.canRead()) {
                    return file.getAbsolutePath();
                }
            }
        } catch (RuntimeException ignored) {
            // Document providers have no file column: copy the content instead.
        }
        if (mimeType == null) {
            mimeType = getContentResolver().getType(uri);
        }
        String extension = mimeType != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) : null;
        File base = getExternalFilesDir(null);
        File dir = new File(base != null ? base : getFilesDir(), "matisse");
        dir.mkdirs();
        // Content with no readable file behind it is copied into the app's storage, so each
        // returned path names a readable file; Matisse takes the path from the Uri and makes no
        // copy.
        File copy = new File(dir, "pick_" + Integer.toHexString(uri.toString().hashCode())
                + (extension != null ? "." + extension : ""));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            copy.delete();
            return null;
        }
    }
}
