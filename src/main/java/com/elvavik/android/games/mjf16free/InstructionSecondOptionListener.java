/*
 * Click handler for the rules tab of InstructionActivity; it sets all three tab buttons before
 * showing rulesHtml, so exactly one tab ends up checked.
 */
package com.elvavik.android.games.mjf16free;

import android.view.View;

final class InstructionSecondOptionListener implements View.OnClickListener {
    final InstructionActivity instruction;

    InstructionSecondOptionListener(InstructionActivity activity) {
        super();
        instruction = activity;
    }

    @Override
    public final void onClick(View view) {
        // The rules button is locked as checked and unclickable, while quick start and types are
        // unchecked and can be tapped again.
        instruction.rulesButton.setClickable(false);
        instruction.rulesButton.setChecked(true);
        instruction.quickStartButton.setClickable(true);
        instruction.quickStartButton.setChecked(false);
        instruction.typesButton.setClickable(true);
        instruction.typesButton.setChecked(false);
        instruction.showPage(instruction.rulesHtml);
    }
}
