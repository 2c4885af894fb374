package com.elvavik.android.games.mjf16free;

import android.view.View;

/**
 * Selects the first of three instruction tabs and shows its page.
 */
final class InstructionFirstOptionListener implements View.OnClickListener {
    final InstructionActivity instruction;

    InstructionFirstOptionListener(InstructionActivity activity) {
        super();
        instruction = activity;
    }

    @Override
    public final void onClick(View view) {
        // The selected tab stops taking clicks, so a second tap does not reload the same page.
        instruction.firstButton.setClickable(false);
        instruction.firstButton.setChecked(true);
        instruction.secondButton.setClickable(true);
        instruction.secondButton.setChecked(false);
        instruction.thirdButton.setClickable(true);
        instruction.thirdButton.setChecked(false);
        instruction.showHtml(instruction.firstHtml);
    }
}
