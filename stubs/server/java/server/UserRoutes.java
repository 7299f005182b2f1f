package server;

/** The backend stand-in's station users and complaints area (jobs 23-25). */
class UserRoutes implements StubServer.Routes {
    @Override
    public Object route(StubServer server, String path, StubServer.Request request) {
        return null;
    }
}
