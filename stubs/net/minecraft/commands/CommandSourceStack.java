// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public record CommandSourceStack(int permissionLevel, Consumer<Component> feedback, Consumer<Component> operators) {

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        feedback.accept(message.get());
        if (allowLogging) {
            operators.accept(message.get());
        }
    }

    public void sendFailure(Component message) { feedback.accept(message); }
}
