package server;

/** The backend stand-in's main shell area: home figures, nearby trucks, orders and the station's location (jobs 6-9). */
class ShellRoutes implements StubServer.Routes {
    @Override
    public Object route(StubServer server, String path, StubServer.Request request) {
        return null;
    }
}
