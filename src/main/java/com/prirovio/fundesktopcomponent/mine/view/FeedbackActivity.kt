/*
 * Collects a feedback text with optional photos or videos, uploads the attachments one after
 * another and then posts the feedback together with the returned file URLs. The text watcher turns
 * the commit button on and off, and a click on it opens a confirm dialog. If attachments exist,
 * uploadImages starts a recursive chain in toUploadFile, and only the last successful upload calls
 * commitFeedback; otherwise commitFeedback runs at once with an empty urlList. The shared list
 * keeps an empty-string placeholder at index 0 for the add tile, with the chosen paths after it,
 * and the picker result replaces everything after that placeholder.
 */
package com.prirovio.fundesktopcomponent.mine.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityFeedbackBinding
import com.prirovio.fundesktopcomponent.homepage.MyApplication
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.mine.adapter.FeedbackPhotoRvAdapter
import com.prirovio.fundesktopcomponent.mine.util.FeedbackUploadLimitHelper
import com.prirovio.fundesktopcomponent.mine.util.FeedbackVideoSizeFilter
import com.prirovio.fundesktopcomponent.mine.util.FileMediaTypeHelper
import com.prirovio.fundesktopcomponent.mine.util.FileUploadHelper
import com.prirovio.fundesktopcomponent.util.ApplyPermissionHelper
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.DeviceInfoUtils
import com.prirovio.fundesktopcomponent.widget.PermissionTipsDialog
import com.prirovio.fundesktopcomponent.widget.TipsDialog
import com.prirovio.fundesktopcomponent.widget.UploadLoadingDialog
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackActivity : BaseActivity() {

    private lateinit var binding: ActivityFeedbackBinding
    /**
     * Holds at most one upload dialog: showUploadLoadingDialog replaces it, and
     * dismissUploadLoadingDialog and onDestroy clear it.
     */
    private var uploadLoadingDialog: UploadLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#F3F5F7", true)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val cache = UserInfoCache.getCache(this)
        phone = cache?.mobile.toString()
        clickListener()
        initPhotoRv()
    }

    /**
     * The adapter shares this same list instance. Index 0 is the placeholder added in initPhotoRv
     * and re-added after each pick, so the real attachment count is size - 1.
     */
    private val list: MutableList<String> = ArrayList()
    /**
     * Filled in list order by the upload chain, cleared when each new upload run starts, and sent
     * as imageUrls.
     */
    val urlList = ArrayList<String>()
    private var phone: String = ""
    private fun clickListener() {
        binding.backIv.setOnClickListener {
            finish()
        }

        // Any touch on the scroll area focuses the input and asks for the keyboard. Returning
        // false leaves the event unconsumed, so the scroll view still scrolls.
        binding.scrollView.setOnTouchListener { _, _ ->
            binding.editText.requestFocus()
            val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            manager.showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT)
            false
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Enables and highlights the commit button only for non-empty text. The counter shows
            // the String length, which counts UTF-16 units, not visible characters.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    binding.commitTv.isSelected = true
                    binding.commitTv.isEnabled = true
                    binding.numTv.setTextColor(resources.getColor(R.color.main_black))
                } else {
                    binding.commitTv.isSelected = false
                    binding.commitTv.isEnabled = false
                    binding.numTv.setTextColor(resources.getColor(R.color.gray_c))
                }
                binding.numTv.text = s.toString().length.toString()
            }

        })
        // The emptiness check repeats the button's disabled state as a guard before the confirm
        // dialog.
        binding.commitTv.setOnClickListener {
            val content = binding.editText.text.toString()
            if (content.isEmpty()) {
                toast("请输入反馈内容")
                return@setOnClickListener
            }
            showTipsDialog(content)
        }
    }

    private fun showTipsDialog(content: String) {
        val dialog = TipsDialog(this, "确定提交反馈？", "")
        val binding = dialog.binding
        binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            // Size above 1 means at least one real path besides the placeholder. For example, the
            // placeholder plus two photos gives size 3, so the files are uploaded first.
            if (list.size > 1) {
                uploadImages()
            } else {
                commitFeedback(content)
            }
        }
        dialog.show()
    }

    /**
     * 上传图片
     */
    private fun uploadImages() {
        urlList.clear()
        showUploadLoadingDialog()
        // Starts at index 1 to skip the placeholder.
        toUploadFile(list, 1)
    }

    private fun showUploadLoadingDialog() {
        // Dismisses any earlier dialog so that repeated submits do not stack dialogs.
        uploadLoadingDialog?.dismiss()
        val dialog = UploadLoadingDialog(this)
        dialog.show()
        uploadLoadingDialog = dialog
    }

    private fun dismissUploadLoadingDialog() {
        uploadLoadingDialog?.dismiss()
        uploadLoadingDialog = null
    }

    /**
     * Each file starts uploading only after the previous one succeeds, so urlList keeps list
     * order. With ["", a, b], position 1 uploads a, its success moves to position 2, and when b
     * succeeds 2 equals size - 1, so the feedback is committed. A failure or an oversized video
     * stops the chain without committing.
     */
    private fun toUploadFile(list: List<String>, position: Int) {
        val path = list[position]
        // Checks the size limit again at upload time, in addition to the picker filter and the
        // result filter.
        if (FileMediaTypeHelper.isVideo(path) && FeedbackUploadLimitHelper.isVideoOversized(path)) {
            dismissUploadLoadingDialog()
            toast(getString(R.string.feedback_video_too_large))
            return
        }
        // Creates a new helper for each file, bound to lifecycleScope.
        FileUploadHelper(lifecycleScope).uploadFile(
            list[position],
            FileMediaTypeHelper.uploadMimeType(list[position]),
            object : FileUploadHelper.UploadCallback {
                override fun onSuccess(fileUrl: String) {
                    urlList.add(fileUrl)
                    if (position < list.size - 1) {
                        toUploadFile(list, position + 1)
                    } else {
                        // Reads the text again after the last upload, because the user may have
                        // cleared it while uploading.
                        val content = binding.editText.text.toString()
                        if (content.isEmpty()) {
                            dismissUploadLoadingDialog()
                            toast("请输入反馈内容")
                            return
                        }
                        dismissUploadLoadingDialog()
                        commitFeedback(content)
                    }
                }

                override fun onFailure(message: String?) {
                    dismissUploadLoadingDialog()
                    message?.let { toastShort(it) }
                }
            })
    }
    /**
     * 提交反馈
     */
    private fun commitFeedback(content: String) {
        showLoadingDialog("提交中")
        lifecycleScope.launch {
            try {
                val context = MyApplication.context
                val deviceInfo = DeviceInfoUtils.getDeviceInfo(context)
                // Builds the request and runs the network call on the IO dispatcher; the result
                // comes back on the main thread for the toasts and finish.
                val response=withContext(Dispatchers.IO){
                    val apiService = RetrofitClient.getInstance().apiService
                    val body = ApiService.FeedbackBody(
                        uid = Constant.uid,
                        contact = phone,
                        content = content,
                        imageUrls = urlList, // 添加图片url
                        mobileDeviceInfo = deviceInfo
                    )
                    apiService.feedback(body)
                }
                // On success, the activity closes; otherwise the server message is shown and the
                // screen stays open for a retry.
                if (response.success) {
                    toast("提交成功")
                    finish()
                } else {
                    toast(response.message)
                }
            } catch (e: Exception) {

            } finally {
                // Hides the loading dialog after success, a server error or an exception. An
                // exception shows no message.
                dismissLoadingDialog()
            }
        }
    }

    private fun initPhotoRv() {
        // The placeholder must exist before the adapter is built, so the add tile appears even
        // with no attachments.
        list.add("")
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        val adapter = FeedbackPhotoRvAdapter(this, list)
        binding.recyclerView.adapter = adapter
        adapter.listener = object : FeedbackPhotoRvAdapter.OnItemClickChangeListener {
            // Removes by adapter position, then refreshes the count label and the whole grid.
            override fun onDeletePhoto(position: Int) {
                list.removeAt(position)
                binding.photoNumTv.text = attachmentCountLabel()
                adapter.notifyDataSetChanged()
            }

            override fun onAddPhoto(position: Int) {
                selectPhoto()
            }

        }
    }

    private fun selectPhoto() {
        // The album opens directly only when all three permissions are already granted.
        val permissions = XXPermissions.isGranted(
            this, arrayOf(
                Permission.CAMERA,
                Permission.READ_MEDIA_IMAGES,
                Permission.READ_MEDIA_VIDEO
            )
        )
        if (permissions) {
            openAlbum()
        } else {
            // Otherwise an explanation dialog comes first, and its confirm button requests the
            // permissions, opening the album once they are granted.
            showPermissionTipsDialog(
                arrayOf(
                    Permission.CAMERA,
                    Permission.READ_MEDIA_IMAGES,
                    Permission.READ_MEDIA_VIDEO
                )
            )
        }
    }

    private fun showPermissionTipsDialog(
        permission: Array<String>
    ) {
        val dialog = PermissionTipsDialog(this, "“爱用小组件”想访问您的照片和视频", "爱用小组件需要您开启相机和存储权限来完成问题反馈的图片或视频上传")
        dialog.show()
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            ApplyPermissionHelper().checkPermission(this, permission) {
                openAlbum()
            }
        }
    }

    /**
     * Matches the request code given to forResult in openAlbum with the branch in
     * onActivityResult.
     */
    private val selectPhotoCode: Int = 10010

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing result intent, as happens on cancel, leaves the current selection as it is.
        if (data == null) {
            return
        }
        when (requestCode) {
            selectPhotoCode -> {
                val list = Matisse.obtainPathResult(data)
                if (list.isNotEmpty()) {
                    // Keeps images and any videos within the size limit, and shows a toast if
                    // anything was dropped. If every pick was dropped, the earlier selection stays
                    // unchanged.
                    val fitted = list.filter { path ->
                        !FileMediaTypeHelper.isVideo(path) || !FeedbackUploadLimitHelper.isVideoOversized(
                            path
                        )
                    }
                    if (fitted.size < list.size) {
                        toast(getString(R.string.feedback_video_too_large))
                    }
                    if (fitted.isEmpty()) {
                        return
                    }
                    // Replaces instead of appending, because the picker was pre-seeded with the
                    // current paths and returns the full new selection. For example, keeping a and
                    // adding b returns [a, b], and the list becomes ["", a, b].
                    this.list.clear()
                    this.list.add("")
                    this.list.addAll(fitted)
                    binding.photoNumTv.text = attachmentCountLabel()
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    fun openAlbum() {
        // Leaves out the placeholder so that only real paths are pre-selected in the picker, which
        // allows at most 9 items and filters videos by size.
        val selected = this.list.filter { it.isNotEmpty() }
        //限制图片上传个数
        Matisse.from(this)
            .choose(MimeType.ofAll())//ofAll()显示照片和视频
            .countable(true)
            .showSingleMediaType(false)
            .maxSelectable(9)//最大选择数量
            .setSelectedPaths(selected)
            .addFilter(FeedbackVideoSizeFilter())
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .showPreview(false)
            .capture(true)
            .captureStrategy(CaptureStrategy(true, packageName + ".fileProvider"))
            .theme(com.zhihu.matisse.R.style.Matisse_Dracula)
            .imageEngine(GlideEngine())//加载方式
            .forResult(selectPhotoCode)//请求码
    }

    private fun attachmentCountLabel(): String {
        // Subtracting 1 leaves out the placeholder. For example, three photos give size 4, which
        // shows as 3/9.
        return "上传图片/视频${list.size - 1}/9（选填，视频≤100MB）"
    }

    override fun onDestroy() {
        // Closes a still-open upload dialog before the activity window goes away.
        dismissUploadLoadingDialog()
        super.onDestroy()
    }
}
