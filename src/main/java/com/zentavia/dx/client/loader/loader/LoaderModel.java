/*
 * Holds the state behind the quote event loader screen: the table model of event items, one
 * connected client per username plus a single broker source client, and lookup maps of quotes,
 * users and product ids. addClient and connectSourceClient hold the MyProfile instance's lock
 * while they set its domain, build settings and connect a client. User records loaded through
 * loadUers decide whether a new client connects as broker or trader, and unknown users default to
 * broker. close resets the controller's server time scale to 1, then disconnects and clears what
 * the model holds.
 */
package com.zentavia.dx.client.loader.loader;

import com.zentavia.client.framework.mvc.Model;
import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaListTableModel;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.User;
import com.zentavia.comm.CommConstants;
import com.zentavia.comm.msg.AppType;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.loader.client.BaseClient;
import com.zentavia.dx.client.loader.loader.Object.EventItem;
import com.zentavia.dx.client.loader.loader.table.QuoteEventTableColumns;
import com.zentavia.dx.client.loader.settings.DxQuoteEventLoaderSettingsKnowledge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoaderModel   extends Model<LoaderController> {

    /**
     * Backs the view's table; rows change through process so the table sees each add, update or
     * delete.
     */
    private ZentaviaListTableModel<EventItem> tableModel_;
    /**
     * Kept apart from the rows held in tableModel_; close empties it.
     */
    private List<EventItem> events_;

    /**
     * The single broker connection made by connectSourceClient; null before that and again after
     * removeSourceClient.
     */
    private BaseClient sourceClient_;

    /**
     * Connected clients keyed by username; addClient returns early for a name already present.
     */
    private HashMap<String, BaseClient> clients_;
    private HashMap<String, Quote> quotes_;
    private HashMap<String, User> users_;

    /**
     * A list, not a set, so loadProducts or addProduct can store the same id twice and
     * removeProduct then drops only the first copy.
     */
    private ArrayList<Long> products_;

    /**
     * loadProducts sets this to true even for an empty list.
     */
    private boolean productsLoaded_ = false;

    public LoaderModel(LoaderController controller) {
        super(controller);

        tableModel_ = new ZentaviaListTableModel<EventItem>(QuoteEventTableColumns.COLUMNS);

        events_ = new ArrayList<EventItem>();

        clients_ = new HashMap<String, BaseClient>();

        quotes_=new HashMap<String,Quote>();
        users_=new HashMap<String,User>();

        products_=new ArrayList<Long>();
    }

    public void process(ItemsAction<EventItem> action) {
        tableModel_.process(action);
    }

    public void addClient(String username) {
        try {

            // MyProfile holds a single domain, so the domain set below must stay in place while
            // the settings and client are built and connected; other code synchronized on the same
            // instance cannot change it in between.
            synchronized (MyProfile.getInstance()) {

                // Checked inside the lock so two calls for the same name cannot both create a
                // client.
                if (clients_.containsKey(username)) {
                    return;
                }

                MyProfile.getInstance().setDomain(getUserRole(username));

                // Each user gets a new settings object read from the profile's property file,
                // carrying its own username.
                SettingsModel settings = new SettingsModel(MyProfile.myPropertyFilename(), new DxQuoteEventLoaderSettingsKnowledge());
                settings.setStringProperty(CommonProperty.username, username);

                BaseClient client = new BaseClient(username,getController(), settings, getUserAppType(username));

                // Stored before connect, so if connect throws, the entry stays and later calls for
                // that name return early.
                clients_.put(client.getUsername(), client);

                client.connect();

            }

        } catch (Exception exception) {
            // Only the message is logged; the exception is not rethrown.
            log_.error(exception.getMessage());
        }
    }

    public void connectSourceClient(){
        if(sourceClient_!=null){
            log_.error("Already have a source client");
            return;
        }

        try{
            synchronized (MyProfile.getInstance()) {

                String username = "sourceuser";

                MyProfile.getInstance().setDomain(CommConstants.Domain.Broker);

                // Uses the controller's settings object rather than a new one, setting its
                // username to the fixed source name.
                SettingsModel settings = (SettingsModel) getController().settings();
                settings.setStringProperty(CommonProperty.username, username);

                sourceClient_ = new BaseClient(username,getController(), settings, AppType.Broker);

                sourceClient_.connect();

            }
        } catch (Exception exception) {
            log_.error(exception.getMessage());
        }
    }

    public BaseClient findClient(String username) {
        return clients_.get(username);
    }

    public void removeClient(String username) {
        BaseClient client = findClient(username);
        if (client == null) {
            return;
        }

        client.disconnect();

        this.clients_.remove(username);
    }

    public void removeAllClients() {

        for (BaseClient client : this.clients_.values()) {
            client.disconnect();
        }

        // Cleared after the loop, because removing entries while iterating over values() would
        // throw ConcurrentModificationException.
        this.clients_.clear();
    }

    BaseClient getSourceClient(){
        return sourceClient_;
    }

    void removeSourceClient(){
        if(sourceClient_==null){
            return;
        }
        sourceClient_.disconnect();
        sourceClient_=null;
    }

    public ZentaviaListTableModel<EventItem> getTableModel() {
        return tableModel_;
    }

    public void addQuote(String key,Quote quote){
        quotes_.put(key, quote);
    }

    public Quote getQuote(String key){
        return quotes_.get(key);
    }

    public void clearQuotes(){
        quotes_.clear();
    }

    public void loadUers(List<User> users){
        for(User user: users){
            users_.put(user.getUsername(), user);
        }
    }

    /**
     * Users missing from the loaded map count as brokers; with no loadUers call, every name gives
     * Broker.
     */
    public CommConstants.Domain getUserRole(String name){
        if(users_.get(name)==null){
            return CommConstants.Domain.Broker;
        }
        return users_.get(name).isBroker()?CommConstants.Domain.Broker:CommConstants.Domain.Trader;
    }

    /**
     * Matches getUserRole: Trader only for a known user whose isBroker is false.
     */
    private AppType getUserAppType(String name){
        User user=users_.get(name);
        if(user==null || user.isBroker()){
            return AppType.Broker;
        }
        return AppType.Trader;
    }

    @Override
    public void close() {

        getController().setServerTimeScale(1);

        removeAllClients();
        removeSourceClient();
        clearQuotes();

        events_.clear();
    }

    public void loadProducts(List<Product> products){
        for(Product product : products){
            // Ids are boxed to Long so that removeProduct's remove call matches by value through
            // remove(Object) instead of treating the id as a list index.
            products_.add(Long.valueOf(product.getId()));
        }
        productsLoaded_=true;
    }

    public void addProduct(Product product){
        products_.add(Long.valueOf(product.getId()));
    }

    public void removeProduct(Product product){
        products_.remove(Long.valueOf(product.getId()));
    }

    boolean hasProduct(long id){
        // The long argument is autoboxed to Long, so contains compares it with the stored ids by
        // value.
        return products_.contains(id);
    }

    public List<EventItem> getEvents() {
        return events_;
    }

    public void setEvents(List<EventItem> events) {
        // Keeps the caller's list itself, not a copy.
        this.events_ = events;
    }

    public boolean getProductsLoaded(){
        return productsLoaded_;
    }

    public void setProductsLoaded(boolean productsLoaded){
        productsLoaded_=productsLoaded;
    }
}
