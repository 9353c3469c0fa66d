// Stand-in for the vendor's sync channel message, made with its builder.
package com.bytedance.common.wschannel.model;

public class WsChannelMsg {
    public int channelId;
    public int messageId;
    public int messageType;
    public String payloadType;
    public String payloadEncoding;
    public byte[] payload;

    public static class Builder {
        private final WsChannelMsg msg = new WsChannelMsg();

        public static Builder create(int channelId) {
            Builder builder = new Builder();
            builder.msg.channelId = channelId;
            return builder;
        }

        public Builder setMessageId(int id) {
            msg.messageId = id;
            return this;
        }

        public Builder setMessageType(int type) {
            msg.messageType = type;
            return this;
        }

        public Builder setPayloadType(String type) {
            msg.payloadType = type;
            return this;
        }

        public Builder setPayloadEncoding(String encoding) {
            msg.payloadEncoding = encoding;
            return this;
        }

        public Builder setPayload(byte[] payload) {
            msg.payload = payload;
            return this;
        }

        public WsChannelMsg build() {
            return msg;
        }
    }
}
