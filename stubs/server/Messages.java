// Stand-in of the app's backend (macs_kindy): messages (the message hub, application and attendance messages, the mailbox, feedback).
package server;

/** Handlers of messages (the message hub, application and attendance messages, the mailbox, feedback); result = result_data. */
class Messages {
    private final Store db;
    private final Accounts accounts;

    Messages(Store db, Accounts accounts) {
        this.db = db;
        this.accounts = accounts;
    }
}
