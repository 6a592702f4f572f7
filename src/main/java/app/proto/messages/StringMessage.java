/*
 * Defines a protobuf-lite message with one string in field 1, which it serializes, parses and
 * merges through the GeneratedMessageLite hooks. getSerializedSize and writeTo both skip an empty
 * value, so an empty message encodes to zero bytes. dynamicMethod dispatches the library's
 * requests by ordinal. It supplies the shared immutable default instance, new instances and
 * builders, the field merge, the stream parsing loop and a lazily built parser.
 */
package app.proto.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class StringMessage extends GeneratedMessageLite<StringMessage, StringMessage.Builder> implements MessageLiteOrBuilder {
    public static volatile Parser<StringMessage> PARSER;
    /**
     * Builders and the parser start from this shared prototype, which the static block freezes
     * with makeImmutable right after it is created.
     */
    public static final StringMessage DEFAULT_INSTANCE = new StringMessage();
    public String value_ = "";

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<StringMessage, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(StringMessage.DEFAULT_INSTANCE);
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 marks a size not yet computed; after the first computation the cached size
        // is returned.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if (!this.value_.isEmpty()) {
            // The size counts the tag, the length prefix and the UTF-8 bytes; for "abc" that is 1
            // + 1 + 3 = 5 bytes.
            size = 0 + CodedOutputStream.computeStringSize(1, this.value_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.value_.isEmpty()) {
            output.writeString(1, this.value_);
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            case 1:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                StringMessage other = (StringMessage) arg1;
                // The visitor receives each side's value, together with whether that value is
                // non-empty, and returns the value to keep.
                this.value_ = visitor.visitString(!this.value_.isEmpty(), this.value_, !other.value_.isEmpty(), other.value_);
                return this;
            case 2:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 10: field 1, length-delimited
                            if (tag == 10) {
                                // The bytes must be valid UTF-8, otherwise the read throws
                                // InvalidProtocolBufferException.
                                this.value_ = input.readStringRequireUtf8();
                                continue;
                            }
                            // Unknown fields are discarded; skipField returns false on an
                            // end-group tag, which also stops parsing.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors escape as unchecked exceptions, and plain I/O errors are
                        // first wrapped as InvalidProtocolBufferException with the same message.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                // Cases that break out of the switch fall through to return DEFAULT_INSTANCE.
                break;
            case 3:
                return null;
            case 4:
                return new StringMessage();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // Double-checked locking on the volatile PARSER builds the parser only once, even
                // when several threads make the first call at the same time.
                if (PARSER == null) {
                    synchronized (StringMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }
}
