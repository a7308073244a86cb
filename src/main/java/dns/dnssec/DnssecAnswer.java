/*
 * Wraps one DNS response to a question together with its DNSSEC verification result. The
 * constructor takes the response code and the records answering the question from the message, and
 * derives verified from the set of unverified reasons. Every field is final and set once, and
 * answers is read-only and never null.
 */
package dns.dnssec;

import java.util.Collections;
import java.util.Set;

import org.minidns.MiniDnsException;
import org.minidns.dnsmessage.DnsMessage;
import org.minidns.dnsmessage.Question;
import org.minidns.dnssec.UnverifiedReason;
import org.minidns.record.Data;

public class DnssecAnswer<D extends Data> {

    public final Question question;
    public final DnsMessage message;
    public final DnsMessage.RESPONSE_CODE responseCode;
    /**
     * Unmodifiable view of the matching records, or an empty set when the message holds none for
     * the question.
     */
    public final Set<D> answers;
    /**
     * Null means no validation information was supplied; an empty set means validation found no
     * problem.
     */
    public final Set<UnverifiedReason> unverifiedReasons;
    public final boolean verified;

    public DnssecAnswer(Question question, DnsMessage message, Set<UnverifiedReason> unverifiedReasons) throws MiniDnsException.NullResultException {
        // A null message throws here, built from the question, so every later field can rely on a
        // message being present.
        if (message == null) {
            throw new MiniDnsException.NullResultException(question.asMessageBuilder().build());
        }
        this.question = question;
        this.responseCode = message.responseCode;
        this.message = message;
        Set<D> answers = message.getAnswersFor(question);
        if (null != answers) {
            this.answers = Collections.unmodifiableSet(answers);
        } else {
            this.answers = Collections.emptySet();
        }
        // Without a reasons set, verified stays false and unverifiedReasons stays null;
        // hasUnverifiedReasons guards against that null.
        if (null == unverifiedReasons) {
            this.unverifiedReasons = null;
            verified = false;
            return;
        } else {
            this.unverifiedReasons = Collections.unmodifiableSet(unverifiedReasons);
            // Verified is true only for a supplied, empty reasons set; a single reason makes it
            // false.
            this.verified = this.unverifiedReasons.isEmpty();
        }
    }

    public Set<D> getAnswers() {
        return answers;
    }

    public DnsMessage.RESPONSE_CODE getResponseCode() {
        return responseCode;
    }

    public boolean hasUnverifiedReasons() {
        // A null set counts as no reasons, so with null both this method and verified return
        // false.
        if (unverifiedReasons == null) return false;
        return !unverifiedReasons.isEmpty();
    }

    public boolean isSuccess() {
        return responseCode == DnsMessage.RESPONSE_CODE.NO_ERROR;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append(getClass().getName()).append('\n');
        sb.append("Question: ").append(question).append('\n');
        sb.append("Response Code: ").append(responseCode).append('\n');
        // The verification notes and the answer section are printed only for NO_ERROR; any other
        // code shows just the question and the code.
        if (responseCode == DnsMessage.RESPONSE_CODE.NO_ERROR) {
            if (verified) {
                sb.append("Results verified via DNSSEC\n");
            }
            if (hasUnverifiedReasons()) {
                sb.append(unverifiedReasons).append('\n');
            }
            sb.append(message.answerSection);
        }
        return sb.toString();
    }
}
