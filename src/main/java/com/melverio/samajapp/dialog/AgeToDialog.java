package com.melverio.samajapp.dialog;

import android.content.Context;

import java.util.List;

/**
 * Searchable picker of the upper age: the same list and behaviour as AgeFromDialog, whose
 * OnDialogItemClickListener it shares.
 */
public class AgeToDialog extends AgeFromDialog {

    public AgeToDialog(Context context, List<String> list, OnDialogItemClickListener listener) {
        super(context, list, listener);
    }
}
