/*
 * Decorates XMPP message stanzas with child elements and builds JSON strings for the same content
 * kinds: plain, file, image, location, video and voice. Each add method returns null for a null
 * message. Otherwise it appends one child and returns the same message, so calls can chain. The
 * child is a receipt request or an 'x' element in the jabber:x:oob namespace holding a type and
 * per-kind fields, and all but addReceiptRequest also set the body. Each build method writes
 * matching keys into a JSON object, leaving out optional URL or extra-text fields when empty.
 */
package app.message;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.tigase.messenger.chat.XsyMessage;

import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementBuilder;
import tigase.jaxmpp.core.client.xml.XMLException;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;

public class MessageFactory {


    /**
     * Appends an empty request element in the urn:xmpp:receipts namespace and leaves the body
     * untouched.
     */
    public static Message addReceiptRequest(Message message) throws XMLException {
        if (message == null)
            return message;
        Element e = ElementBuilder.create("request", "urn:xmpp:receipts").getElement();
        message.addChild(e);
        return message;
    }

    /**
     * The type and ext children are added only when non-empty, so the x element can end up with no
     * children. The body is always replaced by description.
     */
    public static Message addOutOfBandData(Message message, String url, String mimetype, String description)
            throws XMLException {
        if (message == null)
            return message;

        final Element x = ElementBuilder.create("x", "jabber:x:oob").getElement();

        if (!TextUtils.isEmpty(mimetype)) {
            final Element type = ElementBuilder.create("type").getElement();
            type.setValue(mimetype);
            x.addChild(type);
        }

        if (!TextUtils.isEmpty(url)) {
            final Element ext = ElementBuilder.create("ext").getElement();
            ext.setValue(url);
            x.addChild(ext);
        }

        message.addChild(x);
        message.setBody(description);
        return message;
    }


    /**
     * The type value is the enum name in lower case, e.g. FILE becomes "file". The displayName
     * element carries strFilePath as passed.
     */
    public static Message addFileAttachment(Message message, String bodyText, String strFilePath, String strfileSize, String strUrl) throws XMLException {
        if (message == null)
            return message;

        final Element x = ElementBuilder.create("x", "jabber:x:oob").getElement();

        final Element type = ElementBuilder.create("type").getElement();
        type.setValue(XsyMessage.Type.FILE.name().toLowerCase());
        final Element strDisplayName = ElementBuilder.create("displayName").getElement();
        strDisplayName.setValue(strFilePath);
        final Element strFileSize = ElementBuilder.create("fileSize").getElement();
        // String concatenation turns a null size into the text "null".
        strFileSize.setValue(""+strfileSize);
        x.addChild(type);
        x.addChild(strDisplayName);
        x.addChild(strFileSize);
        // ext is appended last, and only for a non-empty URL.
        if (!TextUtils.isEmpty(strUrl)) {
            final Element ext = ElementBuilder.create("ext").getElement();
            ext.setValue(strUrl);
            x.addChild(ext);
        }

        message.addChild(x);
        message.setBody(bodyText);
        return message;
    }

    /**
     * type and ext are optional, but body is always put, so the output can hold body alone.
     */
    public static String buildTextJson(String fileURL, String type, String bodyText) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(type)) {
            jsonObject.put("type", type);
        }
        if (!TextUtils.isEmpty(fileURL)) {
            jsonObject.put("ext", fileURL);
        }
        jsonObject.put("body", bodyText);
        return jsonObject.toString();
    }

    /**
     * Uses the same field names as addFileAttachment's elements, with body and an optional ext.
     */
    public static String buildFileJson(String bodyText, String fileName, String fileLength, String strUrl) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", XsyMessage.Type.FILE.name().toLowerCase());
        jsonObject.put("displayName", fileName);
        jsonObject.put("fileSize", fileLength);
        jsonObject.put("body", bodyText);
        if (!TextUtils.isEmpty(strUrl)) {
            jsonObject.put("ext", strUrl);
        }
        return jsonObject.toString();
    }

    /**
     * JSON twin of addImageAttachment: type "image", body, and ext only for a non-empty URL.
     */
    public static String buildImageJson(String bodyText, String strFileURL) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", XsyMessage.Type.IMAGE.name().toLowerCase());
        jsonObject.put("body", bodyText);
        if (!TextUtils.isEmpty(strFileURL)) {
            jsonObject.put("ext", strFileURL);
        }
        return jsonObject.toString();
    }

    /**
     * Coordinates are stored as JSON numbers, unlike addLocationAttachment, which writes them as
     * text. org.json's put throws JSONException for NaN or infinite values.
     */
    public static String buildLocationJson(String bodyText, double lat, double lng, String strImgURL) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", XsyMessage.Type.LOCATION.name().toLowerCase());
        jsonObject.put("latitude", lat);
        jsonObject.put("longitude", lng);
        jsonObject.put("body", bodyText);
        if (!TextUtils.isEmpty(strImgURL)) {
            jsonObject.put("ext", strImgURL);
        }
        return jsonObject.toString();
    }

 		    /* strThumbImagPathUrl:Video screenImage
         * strVideoPathUrl: Video
         * strOldFileName: displayName
         * strFileSize: fileSize
         * time: long video time*/
	public static String buildVideoJson(String strVideoPathUrl, String strThumbImagPathUrl, String strOldFileName,
										String strFileSize, int time, String bodyText) throws JSONException {
		// The video URL goes under body and the caller's bodyText under ext, only when non-empty.
		// time is stored as a JSON number.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("type", XsyMessage.Type.VIDEO.name().toLowerCase());
		jsonObject.put("displayName", strOldFileName);
		jsonObject.put("fileSize", strFileSize);
		jsonObject.put("time", time);
		jsonObject.put("thumbPath", strThumbImagPathUrl);
		jsonObject.put("body", strVideoPathUrl);
		if (!TextUtils.isEmpty(bodyText)) {
			jsonObject.put("ext", bodyText);
		}
		return jsonObject.toString();
	}

	/**
	 * Time goes under the key strVoiceTime, whereas addVoiceAttachment names its element time. The
	 * save path goes under body and the file name under voiceContent.
	 */
	public static String buildVoiceJson(String savePathUrl, int time, String strFileName, String bodyText) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("type", XsyMessage.Type.VOICE.name().toLowerCase());
		jsonObject.put("strVoiceTime", time);
		jsonObject.put("body", savePathUrl);
		jsonObject.put("voiceContent", strFileName);
		if (!TextUtils.isEmpty(bodyText)) {
			jsonObject.put("ext", bodyText);
		}
		return jsonObject.toString();
	}

    /**
     * Adds type "image" and, for a non-empty URL, an ext child; the body becomes bodyText.
     */
    public static Message addImageAttachment(Message message, String bodyText, String strURL) throws XMLException {
        if (message == null)
            return message;
        final Element x = ElementBuilder.create("x", "jabber:x:oob").getElement();

        final Element type = ElementBuilder.create("type").getElement();
        type.setValue(XsyMessage.Type.IMAGE.name().toLowerCase());
        x.addChild(type);

        if (!TextUtils.isEmpty(strURL)) {
            final Element ext = ElementBuilder.create("ext").getElement();
            ext.setValue(strURL);
            x.addChild(ext);
        }
        message.addChild(x);
        message.setBody(bodyText);
        return message;
    }

    /**
     * Coordinates become text by double-to-string conversion, e.g. 51.5 gives "51.5". Children are
     * ordered type, latitude, longitude, then the optional ext.
     */
    public static Message addLocationAttachment(Message message, String bodyText, double lat, double lng, String strURL) throws XMLException {
        if (message == null)
            return message;
        final Element x = ElementBuilder.create("x", "jabber:x:oob").getElement();

        final Element type = ElementBuilder.create("type").getElement();
        type.setValue(XsyMessage.Type.LOCATION.name().toLowerCase());
        final Element latitude = ElementBuilder.create("latitude").getElement();
        latitude.setValue(""+lat);
        final Element longitude = ElementBuilder.create("longitude").getElement();
        longitude.setValue(""+lng);
        x.addChild(type);
        x.addChild(latitude);
        x.addChild(longitude);
        if (!TextUtils.isEmpty(strURL)) {
            final Element ext = ElementBuilder.create("ext").getElement();
            ext.setValue(strURL);
            x.addChild(ext);
        }
        message.addChild(x);
        message.setBody(bodyText);
        return message;
    }


    /**
     * strThumbImagPathUrl:Video screenImage
     * strVideoPathUrl: Video
     * strOldFileName: displayName
     * strFileSize: fileSize
     * time: long video time
     */
    public static Message addVideoAttachment(Message message, String strVideoPathUrl,String strThumbImagPathUrl, String strOldFileName, String strFileSize,int time,String bodyText) throws XMLException {
        // Children are added in fixed order: type, displayName, fileSize, time, thumbPath, then
        // ext only when bodyText is non-empty. The message body becomes the video URL, not
        // bodyText.
        if (message == null)
            return message;
        final Element x = ElementBuilder.create("x", "jabber:x:oob").getElement();

        final Element type = ElementBuilder.create("type").getElement();
        type.setValue(XsyMessage.Type.VIDEO.name().toLowerCase());
        final Element strDisplayName = ElementBuilder.create("displayName").getElement();
        strDisplayName.setValue(strOldFileName);
        final Element strFileSizeValue = ElementBuilder.create("fileSize").getElement();
        strFileSizeValue.setValue(""+strFileSize);
        final Element strVideoTimeValue = ElementBuilder.create("time").getElement();
        strVideoTimeValue.setValue(""+time);
        final Element strThumbPathValue = ElementBuilder.create("thumbPath").getElement();
        strThumbPathValue.setValue(strThumbImagPathUrl);
        x.addChild(type);
        x.addChild(strDisplayName);
        x.addChild(strFileSizeValue);
        x.addChild(strVideoTimeValue);
        x.addChild(strThumbPathValue);
        if (!TextUtils.isEmpty(bodyText)) {
            final Element ext = ElementBuilder.create("ext").getElement();
            ext.setValue(bodyText);
            x.addChild(ext);
        }
        message.addChild(x);
        message.setBody(strVideoPathUrl);
        return message;
    }

    /**
     * The body becomes savePathUrl. time is written as text, and voiceContent carries the file
     * name. ext is added only for non-empty bodyText.
     */
    public static Message addVoiceAttachment(Message message, String savePathUrl, int time, String strFileName, String bodyText) throws XMLException {
        if (message == null)
            return message;
        final Element x = ElementBuilder.create("x", "jabber:x:oob").getElement();

        final Element type = ElementBuilder.create("type").getElement();
        type.setValue(XsyMessage.Type.VOICE.name().toLowerCase());

        final Element strVoiceTimeValue = ElementBuilder.create("time").getElement();
        strVoiceTimeValue.setValue(""+time);
        final Element strVoiceContentValue = ElementBuilder.create("voiceContent").getElement();
        strVoiceContentValue.setValue(strFileName);
        x.addChild(type);
        x.addChild(strVoiceTimeValue);
        x.addChild(strVoiceContentValue);
        if (!TextUtils.isEmpty(bodyText)) {
            final Element ext = ElementBuilder.create("ext").getElement();
            ext.setValue(bodyText);
            x.addChild(ext);
        }
        message.addChild(x);
        message.setBody(savePathUrl);
        return message;
    }
}
