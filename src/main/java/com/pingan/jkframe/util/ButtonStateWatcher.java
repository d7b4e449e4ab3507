/*
 * Registers itself on each watched field. watch sets the button's state at once, and every later
 * edit recomputes it over all fields.
 */
package com.pingan.jkframe.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * ButtonStateWatcher.java
 * @Description: 按钮仅在所有被监听的输入框都有内容时可用
 */
public class ButtonStateWatcher implements TextWatcher {

    private final Button button;
    private EditText[] editTexts = new EditText[0];

    public ButtonStateWatcher(Button button) {
        this.button = button;
    }

    public void watch(EditText... editTexts) {
        // A second call replaces the list but stays registered on the earlier fields, whose edits
        // then check only the new list.
        this.editTexts = editTexts;
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(this);
        }
        updateState();
    }

    private void updateState() {
        boolean enabled = true;
        for (EditText editText : editTexts) {
            // Whitespace counts as content: a field holding one space passes.
            if (editText.getText().length() == 0) {
                enabled = false;
            }
        }
        button.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateState();
    }
}
