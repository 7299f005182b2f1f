package server;

/** The backend stand-in's account area: registration, passwords, phone, nickname, settings and contracts (jobs 4, 5, 26-29). */
class AccountRoutes implements StubServer.Routes {
    @Override
    public Object route(StubServer server, String path, StubServer.Request request) {
        return null;
    }
}
