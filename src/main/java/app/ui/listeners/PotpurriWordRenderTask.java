package app.ui.listeners;

import android.util.Log;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;

public class PotpurriWordRenderTask implements Runnable {
    public final TurboPlayController owner;

    public PotpurriWordRenderTask(TurboPlayController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");
        StringBuilder sb = new StringBuilder();
        sb.append("words rendering :- ");
        // Row 0 supplies the label logged for the current column, whatever rowIndex is.
        sb.append(owner.cells[0][owner.colIndex].label);
        sb.append(" ");
        sb.append(owner.cells[owner.rowIndex][owner.colIndex].meaning);
        System.out.println(sb.toString());
        // This compares the text "null", not a null reference, so meaning must be non-null. Such
        // cells get the highlight variant flagged true even when turboActive is false.
        if (owner.cells[owner.rowIndex][owner.colIndex].meaning.equalsIgnoreCase("null")) {
            System.out.println("red theme :- 8");
            ((PotpurriTableActivity) owner.tableListener).highlightWordCell(false, owner.rowIndex, owner.colIndex, true);
        } else {
            System.out.println("red theme :- 9");
            if (owner.turboActive) {
                ((PotpurriTableActivity) owner.tableListener).highlightWordCell(false, owner.rowIndex, owner.colIndex, false);
            }
        }
        // The counter rises before playRepeat, so the next repeat sees this one as done.
        owner.repeatDone++;
        owner.playRepeat();
    }
}
