// Stand-in of the app's backend (macs_kindy): records and albums (the child's growth record, the parent's albums).
package server;

/** Handlers of records and albums (the child's growth record, the parent's albums); result = result_data. */
class Records {
    private final Store db;
    private final Accounts accounts;

    Records(Store db, Accounts accounts) {
        this.db = db;
        this.accounts = accounts;
    }
}
