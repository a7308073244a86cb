/*
 * Single callback signalling that an operation has finished, with no result.
 */
package app.roster;

public interface CompletionListener {

    void onComplete();
}
