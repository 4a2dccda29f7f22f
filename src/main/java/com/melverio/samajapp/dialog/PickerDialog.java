/*
 * Builds a centred, untitled picker dialog from the dialog_city layout. onCreate sets the search
 * hint from a string resource, lays out a vertical list with the adapter from createAdapter, and
 * attaches a watcher that passes every edit of the search text to the subclass's filter. edtSearch
 * and recyclerView are assigned only in onCreate, so they stay null until the dialog is first
 * created. Subclasses call hideKeyBoard from their tap handlers.
 */
package com.melverio.samajapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;

/**
 * The pattern of SakhDialog, shared by the searchable pickers: the dialog_city layout, a search
 * field that filters the rows as it changes, and no dismissing of its own, so closing is up to
 * the caller.
 */
public abstract class PickerDialog extends Dialog {
    EditText edtSearch;
    RecyclerView recyclerView;
    private Context context;
    /**
     * A string resource id, resolved in onCreate.
     */
    private final int hint;

    PickerDialog(Context context, int hint) {
        super(context, R.style.DialogSlideAnim);
        this.context = context;
        this.hint = hint;
    }

    /**
     * The rows; a tap calls hideKeyBoard() and then the caller's listener.
     */
    abstract RecyclerView.Adapter<?> createAdapter(Context context);

    /**
     * Called with the whole search text on every change, including an empty string once the field
     * is cleared.
     */
    abstract void filter(String text);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since a window feature can no longer be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_city);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        edtSearch = findViewById(R.id.edtSearch);
        recyclerView = findViewById(R.id.recyclerView);

        edtSearch.setHint(context.getString(hint));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(createAdapter(context));

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    void hideKeyBoard() {
        // The keyboard is closed through the focused view's window token, so with no focused view
        // nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
