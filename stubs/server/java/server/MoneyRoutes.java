package server;

/** The backend stand-in's money area: finance figures, account records, bills, the shop QR code and messages (jobs 17-22). */
class MoneyRoutes implements StubServer.Routes {
    @Override
    public Object route(StubServer server, String path, StubServer.Request request) {
        return null;
    }
}
