// Stand-in for the trading server: one client connection, from its login to its close.
package stubs.server;

import com.zentavia.comm.dto.UserProperty;
import com.zentavia.comm.dto.dx.CommandName;
import com.zentavia.comm.dto.dx.QueryRequest;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.comm.msg.AppType;
import com.zentavia.comm.msg.Login;
import com.zentavia.comm.msg.LoginReply;
import com.zentavia.comm.msg.Message;
import com.zentavia.htx.common.dto.Chatter;
import com.zentavia.htx.common.dto.Command;
import com.zentavia.htx.common.dto.Query;
import com.zentavia.htx.common.dto.QueryReply;
import com.zentavia.htx.common.dto.Quote;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteKillReason;
import com.zentavia.htx.common.dto.Trade;
import com.zentavia.htx.common.dto.Update;
import com.zentavia.htx.common.dto.User;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles the messages of one connection: the login, the keep-alive, and the app objects, which
 * go to the exchange or the server. Pushes reach the client only once its initial data is sent.
 */
final class ClientSession extends ChannelInboundHandlerAdapter {

	private static final Logger log_ = LoggerFactory.getLogger(ClientSession.class);
	/** The client handles pushes on the thread that finishes its login, so they wait a little. */
	private static final long INITIAL_PUSH_DELAY_MS = 300;

	private final StandInServer server_;
	private final Exchange exchange_;
	private final Seed seed_;
	private Channel channel_;
	private volatile Seed.Account account_;
	private volatile String domain_;
	private volatile AppType app_;
	private volatile boolean ready_;

	ClientSession(StandInServer server, Exchange exchange, Seed seed) {
		server_ = server;
		exchange_ = exchange;
		seed_ = seed;
	}

	String username() {
		Seed.Account account = account_;
		return account == null ? null : account.username_;
	}

	Seed.Account account() {
		return account_;
	}

	boolean isOpen() {
		Channel channel = channel_;
		return channel != null && channel.isActive();
	}

	/** Brokers, admins and the loader see everybody's data; traders their own. */
	boolean seesAll() {
		return !"Trader".equals(domain_);
	}

	/**
	 * Netty's adapter passes this event on with ctx.fireChannelActive(); this override does not,
	 * so handlers after this one in the pipeline never get it from here.
	 */
	@Override
	public void channelActive(ChannelHandlerContext ctx) {
		channel_ = ctx.channel();
		log_.info("Connection from {}", channel_.remoteAddress());
	}

	/**
	 * Unlike the adapter's default, which calls ctx.fireChannelInactive(), the close ends here:
	 * only the server hears of it, through closed(this).
	 */
	@Override
	public void channelInactive(ChannelHandlerContext ctx) {
		log_.info("Connection of {} closed", username());
		server_.closed(this);
	}

	/**
	 * The adapter's default hands the exception on with ctx.fireExceptionCaught(); this override
	 * logs it and closes the connection instead, so no later handler sees it.
	 */
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
		log_.warn("Connection of {} failed: {}", username(), cause.toString());
		ctx.close();
	}

	/**
	 * The adapter's default forwards every message with ctx.fireChannelRead(); here each read
	 * stops in this handler, and anything that is not a Message is dropped without being passed
	 * on.
	 */
	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) {
		if (!(msg instanceof Message)) {
			return;
		}
		Message message = (Message) msg;
		try {
			switch (message.getType()) {
			case LOGIN:
				login(ctx, message);
				break;
			case HEARTBEAT_REQUEST:
				write(new Message(Message.Type.HEARTBEAT_RESPONSE, message.getData()));
				break;
			case TIME_CHECK:
				write(new Message(Message.Type.TIME_CHECK_REPLY, message.getTimeSent() - System.currentTimeMillis()));
				break;
			case TIME_SCALE:
				server_.setTimeScale(message.getData());
				break;
			case LOGOUT:
				ctx.close();
				break;
			case APP_OBJ:
				if (account_ != null) {
					receive((AppObject) message.getData());
				}
				break;
			default:
				log_.debug("Ignored {} from {}", message.getType(), username());
			}
		} catch (RuntimeException e) {
			log_.error("Could not handle " + message + " from " + username(), e);
		}
	}

	private void login(ChannelHandlerContext ctx, Message message) {
		Login login = (Login) message.getData();
		Seed.Account account = seed_.account(login.getUsername());
		String failure = null;
		if (account == null || !account.checkPassword(login.getPassword())) {
			failure = "Invalid Username or Password";
		} else if (login.getDomain() == null || !account.hasRole(login.getDomain())) {
			failure = "Your account does not have permission to run this application";
		}
		LoginReply reply = new LoginReply(failure == null ? LoginReply.Reply.Success : LoginReply.Reply.Failure,
				failure == null ? "Welcome " + login.getUsername() : failure);
		reply.setTimeDiff(message.getTimeSent() - System.currentTimeMillis());
		write(new Message(Message.Type.LOGIN_REPLY, reply));
		if (failure != null) {
			log_.info("Login of {} as {} refused: {}", login.getUsername(), login.getDomain(), failure);
			return;
		}
		account_ = account;
		domain_ = login.getDomain();
		app_ = login.getApp();
		log_.info("{} logged in as {} ({}, version {}, build {})", login.getUsername(), domain_, app_, login.getVersion(), login.getBuild());
		ctx.executor().schedule(() -> server_.loggedIn(this), INITIAL_PUSH_DELAY_MS, TimeUnit.MILLISECONDS);
	}

	/** The data a client needs after its login, in the order its model loads it. */
	void pushInitial() {
		String username = username();
		reply(AppObject.Type.User, account_.toWire());
		reply(AppObject.Type.QueryReply, queryReply(QueryRequest.products, null, exchange_.products()));
		reply(AppObject.Type.QueryReply, queryReply(QueryRequest.activeMarkets, null, exchange_.markets()));
		reply(AppObject.Type.QueryReply, queryReply(QueryRequest.userGroups, null, exchange_.userGroups()));
		reply(AppObject.Type.QueryReply, queryReply(QueryRequest.holidays, null, new ArrayList<>(seed_.holidays_)));
		reply(AppObject.Type.MarketViews, exchange_.marketViews());
		reply(AppObject.Type.MarketDepths, exchange_.marketDepths());
		List<Object> params = new ArrayList<>();
		params.add(username);
		params.add(new Date());
		reply(AppObject.Type.QueryReply, queryReply(QueryRequest.customerQuotes, params, exchange_.customerQuotes(username, new Date())));
		reply(AppObject.Type.QueryReply, queryReply(QueryRequest.trades, null, exchange_.trades(seesAll() ? null : username, new Date(), !seesAll())));
		QueryRequest auctions = "Broker".equals(domain_) ? QueryRequest.auctionsForBroker : QueryRequest.auctionsForTrader;
		reply(AppObject.Type.QueryReply, queryReply(auctions, null, exchange_.auctions()));
		if (canAuction()) {
			reply(AppObject.Type.AuctionDepths, exchange_.auctionDepths());
		}
		reply(AppObject.Type.QueryReply, queryReply(QueryRequest.blockMarkets, null, exchange_.blockMarkets()));
		reply(AppObject.Type.BlockDepths, exchange_.blockDepths());
		// the chatters first: the chat needs the status of every user it lists
		reply(AppObject.Type.Chatter, server_.chatters());
		reply(AppObject.Type.QueryReply, queryReply(QueryRequest.conversations, null, server_.otherUsers(username)));
		ready_ = true;
	}

	private void receive(AppObject appObject) {
		Object data = appObject.getData();
		String username = username();
		switch (appObject.getType()) {
		case Quote:
			exchange_.submit(username, (Quote) data);
			break;
		case Update:
			update((Update) data);
			break;
		case Delete:
			Update delete = (Update) data;
			if (delete.getObject() instanceof UserProperty) {
				server_.removeProperty(this, delete, (UserProperty) delete.getObject());
			}
			break;
		case Command:
			command((Command) data);
			break;
		case Message:
			server_.chat(this, (com.zentavia.htx.common.dto.Message) data);
			break;
		case Query:
			answer((Query) data);
			break;
		case Log:
		case Properties:
		case VitalsData:
			server_.upload(username, appObject.getType(), data);
			break;
		default:
			log_.info("Ignored {} from {}", appObject.getType(), username);
		}
	}

	private void update(Update update) {
		Object object = update.getObject();
		if (object instanceof Quote) {
			exchange_.update(username(), update);
		} else if (object instanceof User) {
			server_.updateUser(this, update);
		} else if (object instanceof List) {
			server_.updateProperties(this, update, (List<?>) object);
		} else if (object instanceof Chatter) {
			server_.typing(this, (Chatter) object);
		} else {
			log_.info("Ignored update {} from {}", update, username());
		}
	}

	private void command(Command command) {
		List<Object> data = command.getData();
		Object first = data == null || data.isEmpty() ? null : data.get(0);
		if (command.getName() == CommandName.traderKillQuotes) {
			exchange_.killQuotes(username(), (QuoteDirection) first, QuoteKillReason.KilledByTrader, false);
		} else if (command.getName() == CommandName.message) {
			server_.toAll(AppObject.Type.Command, command);
		} else if (command.getName() == CommandName.stpAccept) {
			exchange_.stpAccept(username(), (Trade) first, data.size() > 1 ? (Boolean) data.get(1) : null);
		} else {
			log_.info("Ignored {} from {}", command, username());
		}
	}

	private void answer(Query query) {
		List<Object> params = query.getParams() == null ? new ArrayList<>() : query.getParams();
		Date day = day(params);
		String username = username();
		// a trader reads its own data; the others may name a user
		String who = seesAll() ? named(params) : username;
		List<?> result;
		switch (query.getRequest()) {
		case products:
			result = exchange_.products();
			break;
		case activeMarkets:
			result = exchange_.markets();
			break;
		case userGroups:
			result = exchange_.userGroups();
			break;
		case holidays:
			result = new ArrayList<>(seed_.holidays_);
			break;
		case customerQuotes:
			result = exchange_.customerQuotes(who == null ? username : who, day == null ? new Date() : day);
			break;
		case trades:
		case tradesForDate:
			result = exchange_.trades(who, day == null ? new Date() : day, !seesAll());
			break;
		case quoteHistory:
		case bbquoteHistory:
			result = exchange_.quoteHistory(who, day, query.getRequest() == QueryRequest.bbquoteHistory);
			break;
		case audits:
			result = exchange_.audits(day);
			break;
		case blockMarkets:
			result = exchange_.blockMarkets();
			break;
		case auctionsForTrader:
		case auctionsForBroker:
			result = exchange_.auctions();
			break;
		case conversations:
			result = server_.otherUsers(username);
			break;
		case messages:
			result = server_.messages(ids(params));
			break;
		case newMessages:
			result = server_.unread(username);
			break;
		default:
			result = new ArrayList<>();
		}
		reply(AppObject.Type.QueryReply, queryReply(query, new ArrayList<>(result)));
	}

	/** The first date among the parameters: a Date, or text as yyyy-MM-dd. */
	private static Date day(List<Object> params) {
		for (Object param : params) {
			if (param instanceof Date) {
				return (Date) param;
			}
			if (param instanceof String) {
				try {
					return new SimpleDateFormat("yyyy-MM-dd").parse((String) param);
				} catch (ParseException e) {
					// not a date
				}
			}
		}
		return null;
	}

	private String named(List<Object> params) {
		for (Object param : params) {
			if (param instanceof String && seed_.account((String) param) != null) {
				return (String) param;
			}
		}
		return null;
	}

	private static List<Long> ids(List<Object> params) {
		List<Long> ids = new ArrayList<>();
		for (Object param : params) {
			if (param instanceof Number) {
				ids.add(((Number) param).longValue());
			}
		}
		return ids;
	}

	private static QueryReply<Object> queryReply(QueryRequest request, List<Object> params, List<?> result) {
		Query query = new Query();
		query.setRequest(request);
		query.setParams(params);
		return queryReply(query, result);
	}

	private static QueryReply<Object> queryReply(Query query, List<?> result) {
		QueryReply<Object> reply = new QueryReply<>();
		reply.setQuery(query);
		reply.setResult(new ArrayList<>(result));
		return reply;
	}

	/**
	 * A push: dropped until the initial data is out, which already holds the state it would bring.
	 * Auction updates go only to those who can take part; the others would hold them back forever.
	 * A trader's trade holds only its own side.
	 */
	void push(AppObject.Type type, Object data) {
		if (ready_ && (canAuction() || (type != AppObject.Type.Auction && type != AppObject.Type.AuctionDepths))) {
			reply(type, type == AppObject.Type.Trade && !seesAll() ? Exchange.own((Trade) data, username()) : data);
		}
	}

	private boolean canAuction() {
		return !"Trader".equals(domain_) || Boolean.parseBoolean(account_.property("Trader", "canAuction"));
	}

	/** An answer to this client: sent at once. */
	void reply(AppObject.Type type, Object data) {
		write(new Message(Message.Type.APP_OBJ, new AppObject(type, data)));
	}

	private void write(Message message) {
		Channel channel = channel_;
		if (channel != null && channel.isActive()) {
			message.setTimeSent(System.currentTimeMillis());
			channel.writeAndFlush(message);
		}
	}

	@Override
	public String toString() {
		return username() + "/" + domain_ + "/" + app_;
	}
}
