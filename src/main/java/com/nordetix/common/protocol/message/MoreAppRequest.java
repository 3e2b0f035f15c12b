/*
 * Collects values through Builder and serializes them by hand with CodedOutputStream, so no
 * generated message class is involved. Each non-default field becomes one tagged record, written
 * in field-number order.
 */
package com.nordetix.common.protocol.message;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * More-apps request in protobuf wire format: 1 appId, 2 language, 3 platform, 4 versionCode,
 * 5 baseCode. Fields at their default value are not written (proto3).
 */
public final class MoreAppRequest {
    private int appId;
    /**
     * Starts empty rather than null so that toByteArray can call isEmpty; setLanguage maps null
     * back to empty.
     */
    private String language = "";
    private int platform;
    private int versionCode;
    private int baseCode;

    private MoreAppRequest() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Writes only into an in-memory stream, and any IOException is rethrown unchecked, so callers
     * need no try.
     */
    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            // Example: appId 5 alone encodes as tag byte 8 then value 5, two bytes in all. appId 0
            // writes nothing, so the server sees 0 the same as unset.
            if (appId != 0) {
                out.writeInt32(1, appId);
            }
            if (!language.isEmpty()) {
                out.writeString(2, language);
            }
            if (platform != 0) {
                out.writeInt32(3, platform);
            }
            if (versionCode != 0) {
                out.writeInt32(4, versionCode);
            }
            if (baseCode != 0) {
                out.writeInt32(5, baseCode);
            }
            // flush moves CodedOutputStream's internal buffer into bytes; without it the array
            // could come out short or empty.
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static final class Builder {
        private final MoreAppRequest request = new MoreAppRequest();

        private Builder() {
        }

        public Builder setAppId(int appId) {
            request.appId = appId;
            return this;
        }

        public Builder setLanguage(String language) {
            request.language = language == null ? "" : language;
            return this;
        }

        public Builder setPlatform(int platform) {
            request.platform = platform;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            request.versionCode = versionCode;
            return this;
        }

        public Builder setBaseCode(int baseCode) {
            request.baseCode = baseCode;
            return this;
        }

        /**
         * Returns the builder's own instance, so setter calls made after build still change that
         * request.
         */
        public MoreAppRequest build() {
            return request;
        }
    }
}
