package app.core.ui.listener;

/**
 * Told when a view changes a state its owner shows elsewhere: type and position say what and
 * where, value carries the new state as text (e.g. "true" once a text is expanded).
 */
public interface NoticeListener {

    void onNotice(int type, int position, String value);
}
