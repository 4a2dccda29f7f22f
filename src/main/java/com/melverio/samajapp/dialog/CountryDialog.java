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
import com.melverio.samajapp.adapter.CountryAdapter;
import com.melverio.samajapp.models.Country;

import java.util.List;

/**
 * Searchable picker of countries. It reports the tapped item and leaves closing to the caller.
 */
public class CountryDialog extends Dialog {
    private List<Country> list;
    EditText edtSearch;
    RecyclerView recyclerView;
    public OnDialogItemClickListener listener;
    private Context context;
    private CountryAdapter adapter;

    public CountryDialog(Context context, List<Country> list, OnDialogItemClickListener listener) {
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

        edtSearch.setHint(context.getString(R.string.search_country));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CountryAdapter(context, list, new CountryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Country item, int position) {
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
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public interface OnDialogItemClickListener {
        void onItemClick(Country item);
    }
}
