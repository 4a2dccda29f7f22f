/*
 * Shows a centred, title-less dialog listing RelationType entries with a search box above them.
 * The constructor's list goes to a RelationTypeAdapter in onCreate, and each keystroke in the
 * search box is passed to the adapter's filter. A tapped row first hides the soft keyboard and
 * then reaches the caller's OnDialogItemClickListener. The dialog does not dismiss itself after a
 * pick, so closing it is left to the listener.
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
import com.melverio.samajapp.adapter.RelationTypeAdapter;
import com.melverio.samajapp.models.RelationType;

import java.util.List;

public class RelationTypeDialog extends Dialog {

    private List<RelationType> list;
    EditText edtSearch;
    RecyclerView recyclerView;
    public OnDialogItemClickListener listener;
    private Context context;
    private RelationTypeAdapter adapter;

    /**
     * Only stores its arguments, because the views are built in onCreate. The list and listener
     * must therefore be in place before the dialog is first shown.
     */
    public RelationTypeDialog(Context context, List<RelationType> list, OnDialogItemClickListener listener) {
        super(context, R.style.DialogSlideAnim);
        this.context = context;
        this.listener = listener;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before setContentView, or the window rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_city);
        getWindow().setGravity(Gravity.CENTER);
        // A transparent window background replaces the default dialog frame, so only the layout's
        // own background shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        edtSearch = findViewById(R.id.edtSearch);
        recyclerView = findViewById(R.id.recyclerView);

        edtSearch.setHint(context.getString(R.string.search_relation_type));

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new RelationTypeAdapter(context, list, new RelationTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RelationType item, int position) {
                hideKeyBoard();
                listener.onItemClick(item);
            }
        });
        recyclerView.setAdapter(adapter);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change, including deleting back to an empty box, sends the whole current
                // text to the adapter.
                if (adapter != null) {
                    adapter.filter(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Needs a focused view for its window token, so when nothing in the dialog has focus the
     * keyboard is left as it is.
     */
    private void hideKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            // Hide keyboard
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public interface OnDialogItemClickListener {
        void onItemClick(RelationType item);
    }
}
