/*
 * Lets the user pick a weight, held as a plain String, from a filterable list in a centred dialog.
 * A StringAdapter shows the constructor's list, and the search field feeds its text to the
 * adapter's filter on each change. A tapped item hides the keyboard and is then handed unchanged
 * to the OnDialogItemClickListener. Layout, style and flow match RelationTypeDialog and
 * SakhDialog; only the hint and the item type differ.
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
import com.melverio.samajapp.adapter.StringAdapter;

import java.util.List;

public class WeightDialog extends Dialog {

    private List<String> list;
    EditText edtSearch;
    RecyclerView recyclerView;
    public OnDialogItemClickListener listener;
    private Context context;
    private StringAdapter adapter;

    public WeightDialog(Context context, List<String> list, OnDialogItemClickListener listener) {
        super(context, R.style.DialogSlideAnim);
        this.context = context;
        this.listener = listener;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_city);
        // Centre gravity places the window in the middle of the screen.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        edtSearch = findViewById(R.id.edtSearch);
        recyclerView = findViewById(R.id.recyclerView);

        edtSearch.setHint(context.getString(R.string.search_weight));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new StringAdapter(context, list, new StringAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String item, int position) {
                hideKeyBoard();
                // listener is a public field, so a caller may replace it after construction; the
                // value read here is the one current at tap time.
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
        // getCurrentFocus returns null when no view in the dialog window holds focus, and in that
        // case nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            // Hide keyboard
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm!=null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Receives the String exactly as the adapter reports it for the tapped row.
     */
    public interface OnDialogItemClickListener {
        void onItemClick(String item);
    }
}
