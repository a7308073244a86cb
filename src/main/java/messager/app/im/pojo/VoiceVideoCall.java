package messager.app.im.pojo;

/**
 * Event: the state of a voice/video call changed; posted with accepted=false when the peer
 * (from) rejected the call.
 */
public class VoiceVideoCall {

    public String from;
    public boolean accepted;

    public VoiceVideoCall(String from, boolean accepted) {
        this.from = from;
        this.accepted = accepted;
    }
}
