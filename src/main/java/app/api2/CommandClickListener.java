/*
 * Dialog click handler that reports action code 3 with its stored position to the adapter's
 * listener, ignoring the dialog and which button was pressed.
 */
package app.api2;

import android.content.DialogInterface;

import common.app.article.FindCommandAdapter;

public class CommandClickListener implements DialogInterface.OnClickListener
{
    public final FindCommandAdapter adapter;
    public final int position;

    public CommandClickListener(FindCommandAdapter adapter,  int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        FindCommandAdapter.getListener(adapter).onCommandAction(position,3);
    }
}
