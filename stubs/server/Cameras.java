// Stand-in of the app's backend (macs_kindy): cameras and orders (the class's live cameras, the membership, its orders and coupons).
package server;

/** Handlers of cameras and orders (the class's live cameras, the membership, its orders and coupons); result = result_data. */
class Cameras {
    private final Store db;
    private final Accounts accounts;

    Cameras(Store db, Accounts accounts) {
        this.db = db;
        this.accounts = accounts;
    }
}
