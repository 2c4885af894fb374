package com.elvavik.android.games.mjf16free;

import android.view.View;

/**
 * Selects the second instruction tab; the other two are unchecked and made clickable again.
 */
final class InstructionSecondOptionListener implements View.OnClickListener {
    final InstructionActivity instruction;

    InstructionSecondOptionListener(InstructionActivity activity) {
        super();
        instruction = activity;
    }

    @Override
    public final void onClick(View view) {
        // Disabling the selected tab keeps a repeat tap from reloading its page.
        instruction.secondButton.setClickable(false);
        instruction.secondButton.setChecked(true);
        instruction.firstButton.setClickable(true);
        instruction.firstButton.setChecked(false);
        instruction.thirdButton.setClickable(true);
        instruction.thirdButton.setChecked(false);
        instruction.showHtml(instruction.secondHtml);
    }
}
