package com.elvavik.android.games.mjf16free;

import android.view.View;

/**
 * Selects the third instruction tab and shows its page.
 */
final class InstructionThirdOptionListener implements View.OnClickListener {
    final InstructionActivity instruction;

    InstructionThirdOptionListener(InstructionActivity activity) {
        super();
        instruction = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only the checked tab is unclickable; the others are re-enabled so the user can switch
        // back.
        instruction.thirdButton.setClickable(false);
        instruction.thirdButton.setChecked(true);
        instruction.firstButton.setClickable(true);
        instruction.firstButton.setChecked(false);
        instruction.secondButton.setClickable(true);
        instruction.secondButton.setChecked(false);
        instruction.showHtml(instruction.thirdHtml);
    }
}
