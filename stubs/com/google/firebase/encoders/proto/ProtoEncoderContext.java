// Opens firebase-encoders-proto's package-private ProtobufDataEncoderContext (the served library) under the name the
// app's encoder uses: every call goes to the library's own context.
package com.google.firebase.encoders.proto;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ProtoEncoderContext implements ObjectEncoderContext {
    private final ProtobufDataEncoderContext context;

    public ProtoEncoderContext(OutputStream out, Map objectEncoders, Map valueEncoders, ObjectEncoder fallbackEncoder) {
        context = new ProtobufDataEncoderContext(out, (Map<Class<?>, ObjectEncoder<?>>) objectEncoders,
                (Map<Class<?>, ValueEncoder<?>>) valueEncoders, (ObjectEncoder<Object>) fallbackEncoder);
    }

    @Override public ObjectEncoderContext add(String name, Object value) throws IOException { return context.add(name, value); }
    @Override public ObjectEncoderContext add(String name, double value) throws IOException { return context.add(name, value); }
    @Override public ObjectEncoderContext add(String name, int value) throws IOException { return context.add(name, value); }
    @Override public ObjectEncoderContext add(String name, long value) throws IOException { return context.add(name, value); }
    @Override public ObjectEncoderContext add(String name, boolean value) throws IOException { return context.add(name, value); }
    @Override public ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException { return context.add(field, value); }
    @Override public ObjectEncoderContext add(FieldDescriptor field, float value) throws IOException { return context.add(field, value); }
    @Override public ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException { return context.add(field, value); }
    @Override public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException { return context.add(field, value); }
    @Override public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException { return context.add(field, value); }
    @Override public ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException { return context.add(field, value); }
    @Override public ObjectEncoderContext inline(Object value) throws IOException { return context.inline(value); }
    @Override public ObjectEncoderContext nested(String name) throws IOException { return context.nested(name); }
    @Override public ObjectEncoderContext nested(FieldDescriptor field) throws IOException { return context.nested(field); }
}
