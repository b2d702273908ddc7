/*
 * Stand-in for the WeChat AirSync "MmBp" protobuf messages (MmBp.Wechat), which no registry serves.
 * Hand-written: only the messages, fields and builders the app uses, encoded and parsed in the
 * protobuf wire format with protobuf-java's CodedOutputStream / CodedInputStream, following
 * AirSync's published field numbers.
 */
package MmBp;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Wechat {

    private Wechat() {
    }

    /**
     * This stub has a single constant and no getNumber(), which generated protobuf enums always
     * provide.
     */
    public enum EmDeviceDataType {
        EDDT_manufatureSvr(0);

        private final int number;

        EmDeviceDataType(int number) {
            this.number = number;
        }
    }

    /** Writes one message body; fields are written in field-number order. */
    private interface Body {
        void writeTo(CodedOutputStream out) throws IOException;
    }

    private static byte[] encode(Body body) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            body.writeTo(out);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeMessage(CodedOutputStream out, int field, byte[] message) throws IOException {
        out.writeByteArray(field, message);
    }

    /** BasePush: no fields. */
    public static final class BasePush {
        public static BasePushBuilder newBuilder() {
            return new BasePushBuilder();
        }

        /**
         * Package-private here, unlike generated protobuf messages, whose toByteArray is public.
         */
        byte[] toByteArray() {
            return new byte[0];
        }
    }

    public static final class BasePushBuilder {
        public BasePush build() {
            return new BasePush();
        }
    }

    /** BaseResponse: 1 ErrCode int32, 2 ErrMsg string (not set by the app, so never written). */
    public static final class BaseResponse {
        private final int errCode;

        private BaseResponse(int errCode) {
            this.errCode = errCode;
        }

        public static BaseResponseBuilder newBuilder() {
            return new BaseResponseBuilder();
        }

        byte[] toByteArray() {
            return encode(new Body() {
                @Override
                public void writeTo(CodedOutputStream out) throws IOException {
                    // ErrCode is written even when setErrCode was never called, as 0, whereas a
                    // generated protobuf message does not write a field that was never set.
                    out.writeInt32(1, errCode);
                }
            });
        }
    }

    public static final class BaseResponseBuilder {
        private int errCode;

        public BaseResponseBuilder setErrCode(int errCode) {
            this.errCode = errCode;
            return this;
        }

        public BaseResponse build() {
            return new BaseResponse(errCode);
        }
    }

    /** RecvDataPush: 1 BasePush, 2 Data bytes, 3 Type enum. */
    public static final class RecvDataPush {
        private final BasePush basePush;
        private final ByteString data;
        private final EmDeviceDataType type;

        private RecvDataPush(RecvDataPushBuilder builder) {
            this.basePush = builder.basePush;
            this.data = builder.data;
            this.type = builder.type;
        }

        public static RecvDataPushBuilder newBuilder() {
            return new RecvDataPushBuilder();
        }

        public byte[] toByteArray() {
            return encode(new Body() {
                @Override
                public void writeTo(CodedOutputStream out) throws IOException {
                    if (basePush != null) {
                        writeMessage(out, 1, basePush.toByteArray());
                    }
                    if (data != null) {
                        out.writeBytes(2, data);
                    }
                    if (type != null) {
                        out.writeEnum(3, type.number);
                    }
                }
            });
        }
    }

    public static final class RecvDataPushBuilder {
        private BasePush basePush;
        private ByteString data;
        private EmDeviceDataType type;

        public RecvDataPushBuilder setBasePush(BasePush basePush) {
            this.basePush = basePush;
            return this;
        }

        public RecvDataPushBuilder setData(ByteString data) {
            this.data = data;
            return this;
        }

        public RecvDataPushBuilder setType(EmDeviceDataType type) {
            this.type = type;
            return this;
        }

        public RecvDataPush build() {
            return new RecvDataPush(this);
        }
    }

    /** SendDataResponse: 1 BaseResponse, 2 Data bytes. */
    public static final class SendDataResponse {
        private final BaseResponse baseResponse;
        private final ByteString data;

        private SendDataResponse(SendDataResponseBuilder builder) {
            this.baseResponse = builder.baseResponse;
            this.data = builder.data;
        }

        public static SendDataResponseBuilder newBuilder() {
            return new SendDataResponseBuilder();
        }

        public byte[] toByteArray() {
            return encode(new Body() {
                @Override
                public void writeTo(CodedOutputStream out) throws IOException {
                    if (baseResponse != null) {
                        writeMessage(out, 1, baseResponse.toByteArray());
                    }
                    if (data != null) {
                        out.writeBytes(2, data);
                    }
                }
            });
        }

        public static final class SendDataResponseBuilder {
            private BaseResponse baseResponse;
            private ByteString data;

            public SendDataResponseBuilder setBaseResponse(BaseResponse baseResponse) {
                this.baseResponse = baseResponse;
                return this;
            }

            public SendDataResponseBuilder setData(ByteString data) {
                this.data = data;
                return this;
            }

            public SendDataResponse build() {
                return new SendDataResponse(this);
            }
        }
    }

    /** SendDataRequest: 1 BaseRequest, 2 Data bytes, 3 Type enum; only Data is kept. */
    public static final class SendDataRequest {
        private final ByteString data;

        private SendDataRequest(ByteString data) {
            this.data = data;
        }

        public static SendDataRequest parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            ByteString data = ByteString.EMPTY;
            try {
                int tag;
                while ((tag = in.readTag()) != 0) {
                    if (tag == ((2 << 3) | 2)) {
                        data = in.readBytes();
                    } else if (!in.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return new SendDataRequest(data);
        }

        public ByteString getData() {
            return data;
        }
    }
}
