/*
 * Click handler for the types tab of InstructionActivity; it sets all three tab buttons before
 * showing typesHtml, so exactly one tab ends up checked.
 */
package com.elvavik.android.games.mjf16free;

import android.view.View;

final class InstructionThirdOptionListener implements View.OnClickListener {
    final InstructionActivity instruction;

    InstructionThirdOptionListener(InstructionActivity activity) {
        super();
        instruction = activity;
    }

    @Override
    public final void onClick(View view) {
        // The types button is locked as checked and unclickable, while quick start and rules are
        // unchecked and can be tapped again.
        instruction.typesButton.setClickable(false);
        instruction.typesButton.setChecked(true);
        instruction.quickStartButton.setClickable(true);
        instruction.quickStartButton.setChecked(false);
        instruction.rulesButton.setClickable(true);
        instruction.rulesButton.setChecked(false);
        instruction.showPage(instruction.typesHtml);
    }
}
