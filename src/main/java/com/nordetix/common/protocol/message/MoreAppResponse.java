/*
 * parseFrom walks the tags of a byte array and fills the three fields by hand. The getters return
 * empty strings and 0 for anything the reply left out.
 */
package com.nordetix.common.protocol.message;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/**
 * More-apps reply in protobuf wire format: 1 status, 2 url, 3 version. Unknown fields are skipped.
 */
public final class MoreAppResponse {
    private int status;
    private String url = "";
    private String version = "";

    private MoreAppResponse() {
    }

    public static MoreAppResponse parseFrom(byte[] data) throws IOException {
        MoreAppResponse response = new MoreAppResponse();
        CodedInputStream in = CodedInputStream.newInstance(data);
        int tag;
        // readTag returns 0 at the end of input, which ends the loop.
        while ((tag = in.readTag()) != 0) {
            switch (tag) {
                // A tag is field number times 8 plus wire type: 8 is field 1 as a varint, and 18
                // and 26 are fields 2 and 3 as length-delimited values.
                case 8:
                    response.status = in.readInt32();
                    break;
                case 18:
                    response.url = in.readString();
                    break;
                case 26:
                    response.version = in.readString();
                    break;
                default:
                    // When skipField returns false (an end-group tag), parsing stops with the
                    // fields read so far.
                    if (!in.skipField(tag)) {
                        return response;
                    }
            }
        }
        return response;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
