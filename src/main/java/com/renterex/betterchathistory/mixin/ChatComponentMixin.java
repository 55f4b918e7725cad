/*
 * Hooks the game's chat so that each message added to it is first handed to the mod for saving. It
 * also swaps the chat's fixed cap of lines for the mod's display limit.
 */
package com.renterex.betterchathistory.mixin;

import com.renterex.betterchathistory.BetterChatHistoryClient;
import com.renterex.betterchathistory.BetterChatHistoryConfig;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChatComponent.class)
public abstract class ChatComponentMixin {
	// Replayed lines come through here too; onMessageDisplayed skips them while restoring.
	@Inject(method = "addMessage", at = @At("HEAD"))
	private void betterChatHistory$saveMessage(Component message, CallbackInfo info) {
		// Runs at the head, before the game stores or trims the line, so a message reaches the mod
		// even when the chat is already full.
		BetterChatHistoryClient.onMessageDisplayed(message);
	}

	// The game's cap of 100 lines gives way to the display limit.
	@ModifyConstant(method = "addMessage", constant = @Constant(intValue = 100))
	private int betterChatHistory$displayLimit(int cap) {
		// The config is read on every call, so a limit changed on the config screen applies from
		// the next message on.
		return BetterChatHistoryConfig.get().displayHistoryLimit().effectiveLimit();
	}
}
