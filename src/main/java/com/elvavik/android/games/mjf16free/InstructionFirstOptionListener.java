/*
 * Click handler for the quick-start tab of InstructionActivity; it sets all three tab buttons
 * before showing quickStartHtml, so exactly one tab ends up checked.
 */
package com.elvavik.android.games.mjf16free;

import android.view.View;

final class InstructionFirstOptionListener implements View.OnClickListener {
    final InstructionActivity instruction;

    InstructionFirstOptionListener(InstructionActivity activity) {
        super();
        instruction = activity;
    }

    @Override
    public final void onClick(View view) {
        // The chosen tab is checked and made unclickable so it ignores repeat taps, while the
        // other two are unchecked and enabled again.
        instruction.quickStartButton.setClickable(false);
        instruction.quickStartButton.setChecked(true);
        instruction.rulesButton.setClickable(true);
        instruction.rulesButton.setChecked(false);
        instruction.typesButton.setClickable(true);
        instruction.typesButton.setChecked(false);
        instruction.showPage(instruction.quickStartHtml);
    }
}
