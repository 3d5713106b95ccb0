// Stand-in for the app's server: a business failure, answered as an envelope with isError true.
package server;

final class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;

    static final int BAD_REQUEST = 400;
    static final int BAD_TOKEN = 401;
    static final int NO_BALANCE = 402;
    static final int WRONG_PASSWORD = 403;
    static final int NOT_FOUND = 404;
    static final int CONFLICT = 409;

    final int code;
    final String title;

    Fail(int code, String title, String message) {
        super(message);
        this.code = code;
        this.title = title;
    }

    static Fail missing(String field) {
        return new Fail(BAD_REQUEST, "Dados incompletos", "Campo obrigatório ausente ou inválido: " + field);
    }

    static Fail badToken() {
        return new Fail(BAD_TOKEN, "Sessão expirada", "Sua sessão expirou. Entre novamente.");
    }

    static Fail notFound(String what) {
        return new Fail(NOT_FOUND, "Não encontrado", what + " não encontrado.");
    }
}
