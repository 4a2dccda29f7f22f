/*
 * Presents Sakh records in a searchable, centred dialog without a title bar. onCreate puts the
 * constructor's list into a SakhAdapter and forwards each edit of the search field to the
 * adapter's filter. A row tap goes through hideKeyBoard and then to the OnDialogItemClickListener
 * with the chosen Sakh. It reuses the dialog_city layout and changes only the search hint.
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
import com.melverio.samajapp.adapter.SakhAdapter;
import com.melverio.samajapp.models.Sakh;

import java.util.List;

public class SakhDialog extends Dialog {
    private List<Sakh> list;
    EditText edtSearch;
    RecyclerView recyclerView;
    public OnDialogItemClickListener listener;
    private Context context;
    private SakhAdapter adapter;

    public SakhDialog(Context context, List<Sakh> list, OnDialogItemClickListener listener) {
        // DialogSlideAnim is applied as the dialog theme. The stored context later supplies the
        // hint string, the layout manager and the input method service.
        super(context, R.style.DialogSlideAnim);
        this.context = context;
        this.listener = listener;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_city);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        edtSearch = findViewById(R.id.edtSearch);
        recyclerView = findViewById(R.id.recyclerView);

        edtSearch.setHint(context.getString(R.string.search_sakh));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SakhAdapter(context, list, new SakhAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Sakh item, int position) {
                // The keyboard is hidden before the callback runs, so it is already gone if the
                // listener dismisses the dialog or opens another screen.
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
                // The adapter is assigned before this watcher is added, so the check only matters
                // if that order changes.
                if (adapter != null) {
                    adapter.filter(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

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

    /**
     * Receives the tapped Sakh; the row position that the adapter reports is not passed on.
     */
    public interface OnDialogItemClickListener {
        void onItemClick(Sakh item);
    }
}
