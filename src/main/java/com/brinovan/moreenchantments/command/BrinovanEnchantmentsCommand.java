/*
 * Adds the operator command /brinovan_enchantments enableAllProtections. With no argument it
 * reports the server config flag, and given true or false it writes and saves the flag through
 * BrinovanServerConfig. Both branches use the same static config value, so a change shows up in
 * any later read of areAllProtectionsEnabled.
 */
package com.brinovan.moreenchantments.command;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.brinovan.moreenchantments.config.BrinovanServerConfig;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class BrinovanEnchantmentsCommand {

    private BrinovanEnchantmentsCommand() {
    }

    /**
     * Meant to be a RegisterCommandsEvent listener. requires(2) hides the whole tree from sources
     * below permission level 2, so both subcommands need operator rights.
     */
    public static void register(final RegisterCommandsEvent event) {
        event.getDispatcher().register(
            Commands.literal("brinovan_enchantments")
                .requires(source -> source.hasPermission(2))
                .then(
                    Commands.literal("enableAllProtections")
                        .executes(BrinovanEnchantmentsCommand::showAllProtectionsStatus)
                        .then(
                            Commands.argument("enabled", BoolArgumentType.bool())
                                .executes(context -> setAllProtections(
                                    context,
                                    BoolArgumentType.getBool(context, "enabled")
                                ))
                        )
                )
        );
    }

    private static int showAllProtectionsStatus(final CommandContext<CommandSourceStack> context) {
        final boolean enabled = BrinovanServerConfig.areAllProtectionsEnabled();

        // Passing false sends the status only to the caller and does not broadcast it to other
        // operators.
        context.getSource().sendSuccess(
            () -> Component.translatable(enabled
                ? "commands.brinovan_more_enchantments.all_protections.status.enabled"
                : "commands.brinovan_more_enchantments.all_protections.status.disabled"),
            false
        );

        // Returning 1 reports one success to Brigadier.
        return 1;
    }

    private static int setAllProtections(
        final CommandContext<CommandSourceStack> context,
        final boolean enabled
    ) {
        BrinovanServerConfig.setAllProtectionsEnabled(enabled);

        // Passing true also broadcasts the message to other operators, so a change to the shared
        // setting is announced.
        context.getSource().sendSuccess(
            () -> Component.translatable(enabled
                ? "commands.brinovan_more_enchantments.all_protections.enabled"
                : "commands.brinovan_more_enchantments.all_protections.disabled"),
            true
        );

        return 1;
    }
}
