// Stands in, in this app, for mancj's MaterialSearchBar: a search field (XML widget) whose typed text
// is reported to the TextWatchers given to addTextChangeListener.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MaterialSearchBar extends LinearLayout {

    private final EditText campo;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        campo = new EditText(context);
        campo.setHint("Buscar");
        campo.setSingleLine(true);
        campo.setInputType(InputType.TYPE_CLASS_TEXT);
        addView(campo, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void addTextChangeListener(TextWatcher watcher) {
        campo.addTextChangedListener(watcher);
    }
}
