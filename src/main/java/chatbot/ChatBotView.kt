package chatbot

/** The chat screen as its presenter (TicketPresenter kind 13) sees it. */
interface ChatBotView
