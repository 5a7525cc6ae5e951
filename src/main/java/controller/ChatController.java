package controller;

/**
 * The chat controller the service manager holds (ESChatManager.chatController). Nothing in the
 * app calls into it.
 */
public interface ChatController {
}
