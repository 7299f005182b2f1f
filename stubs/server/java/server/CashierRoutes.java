package server;

/** The backend stand-in's cashier area: waybills by QR, pushed bills, consumptions, phone charges and the push socket (jobs 10-13). */
class CashierRoutes implements StubServer.Routes {
    @Override
    public Object route(StubServer server, String path, StubServer.Request request) {
        return null;
    }
}
