/* Stand-in for Minecraft's PacketByteBuf: a packet's payload, kept in a netty ByteBuf. */
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_2540 {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    public int readInt() {
        return parent.readInt();
    }

    public class_2540 writeInt(int value) {
        parent.writeInt(value);
        return this;
    }
}
