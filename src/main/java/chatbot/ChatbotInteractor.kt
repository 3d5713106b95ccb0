package chatbot

/** The chat presenter's interactor: it holds no state; the requests go through ChatBotService. */
class ChatbotInteractor
