// Stand-in for the Matisse image picker (com.zhihu.matisse), which the registry does not serve.
// Why a filter refuses a picked file; the picker drops the file and shows the message.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    public static final int TOAST = 0;
    /**
     * The picker here always shows a toast, while Matisse shows DIALOG causes in a dialog.
     */
    public static final int DIALOG = 1;

    final int form;
    final String message;

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }

    public int getForm() {
        return form;
    }

    public String getMessage() {
        return message;
    }
}
