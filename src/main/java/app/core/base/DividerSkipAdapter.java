package app.core.base;

/**
 * Implemented by list adapters whose rows form letter groups: tells RecyclerViewDivider which
 * rows get no divider line below them (a row followed by another of the same group). Adapters
 * answer under one of four names; each name falls through to the next, so the divider asks
 * skipDivider and reaches whichever one the adapter overrides (none: every row gets a line).
 */
public interface DividerSkipAdapter {
    default boolean skipDivider(int position) {
        return isSkipDivider(position);
    }

    default boolean isSkipDivider(int position) {
        return isSameGroup(position);
    }

    default boolean isSameGroup(int position) {
        return isSameGroupAsNext(position);
    }

    default boolean isSameGroupAsNext(int position) {
        return false;
    }
}
