package server;

/** The backend stand-in's prices and plans area: goods prices, their history, plans and addresses (jobs 14-16). */
class PriceRoutes implements StubServer.Routes {
    @Override
    public Object route(StubServer server, String path, StubServer.Request request) {
        return null;
    }
}
