package app.dialog;

import android.content.DialogInterface;

import checks.NullChecks;
import functions.Action;

/**
 * Clicks are always delegated to doneFunction, whichever button fired them.
 */
public final class DoneClickListener implements DialogInterface.OnClickListener {
    public final Action doneFunction;

    /**
     * A null action is accepted here and is only rejected when a click arrives.
     */
    public DoneClickListener(Action doneFunction) {
        this.doneFunction = doneFunction;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        NullChecks.checkParameter(this.doneFunction, "$doneFunction");
        this.doneFunction.invoke();
    }
}
