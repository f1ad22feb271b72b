// Stand-in of the app's backend (macs_kindy): the video square (types, videos, likes, comments, uploads).
package server;

/** Handlers of the video square (types, videos, likes, comments, uploads); result = result_data. */
class Square {
    private final Store db;
    private final Accounts accounts;

    Square(Store db, Accounts accounts) {
        this.db = db;
        this.accounts = accounts;
    }
}
