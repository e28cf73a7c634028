// Stand-in for the trading server: starts it, and keeps the connections, the chat and the console.
package stubs.server;

import com.zentavia.comm.KryoDecoder;
import com.zentavia.comm.KryoEncoder;
import com.zentavia.comm.client.ClientKryoFactory;
import com.zentavia.comm.dto.UserProperty;
import com.zentavia.comm.dto.dx.CommandName;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.htx.common.dto.Chatter;
import com.zentavia.htx.common.dto.Command;
import com.zentavia.htx.common.dto.InfoMessage;
import com.zentavia.htx.common.dto.Log;
import com.zentavia.htx.common.dto.MessageType;
import com.zentavia.htx.common.dto.PasswordChange;
import com.zentavia.htx.common.dto.Update;
import com.zentavia.htx.common.dto.UpdateField;
import com.zentavia.htx.common.dto.User;
import com.zentavia.htx.common.dto.UserStatus;
import com.zentavia.profiling.VitalStats;
import com.zentavia.profiling.VitalsInfo;
import com.zentavia.util.CommonUtil;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A plain stand-in for the trading server the clients log in to: it speaks their protocol on
 * loopback and holds everything in memory, starting from a seed.
 * <p>
 * {@code java -cp ... stubs.server.StandInServer [port=49200] [seed=FILE]}; standard input takes
 * {@code cmd USER NAME [ARG]}, {@code info USER TEXT} and {@code msg TEXT} (USER * is everybody).
 */
public final class StandInServer implements Exchange.Outbox {

	private static final Logger log_ = LoggerFactory.getLogger(StandInServer.class);
	private static final int DEFAULT_PORT = 49200;

	private final Seed seed_;
	private final Exchange exchange_;
	private final List<ClientSession> sessions_ = new CopyOnWriteArrayList<>();
	private final Object chatLock_ = new Object();
	private final Map<Long, com.zentavia.htx.common.dto.Message> messages_ = new LinkedHashMap<>();
	private long nextMessageId_ = 1;
	private volatile Object timeScale_ = 1;
	private final File uploads_ = new File("uploads");
	private NioEventLoopGroup boss_;
	private NioEventLoopGroup workers_;
	private Channel serverChannel_;

	public static void main(String[] args) throws Exception {
		int port = DEFAULT_PORT;
		String seedFile = null;
		for (String arg : args) {
			if (arg.startsWith("port=")) {
				port = Integer.parseInt(arg.substring(5));
			} else if (arg.startsWith("seed=")) {
				seedFile = arg.substring(5);
			} else {
				System.err.println("usage: StandInServer [port=N] [seed=FILE]");
				System.exit(2);
			}
		}
		StandInServer server = start(port, seedFile);
		Thread console = new Thread(server::console, "console");
		console.setDaemon(true);
		console.start();
		server.serverChannel_.closeFuture().sync();
	}

	StandInServer(Seed seed, Date start) {
		seed_ = seed;
		exchange_ = new Exchange(seed, this, start);
	}

	/** Starts a server on the port (0 picks a free one) from the seed file, or seed.conf when null. */
	public static StandInServer start(int port, String seedFile) throws InterruptedException {
		Date start = new Date();
		StandInServer server = new StandInServer(Seed.load(seedFile, start), start);
		server.bind(port);
		return server;
	}

	/** Binds the port with the clients' own pipeline mirrored. */
	private void bind(int port) throws InterruptedException {
		boss_ = new NioEventLoopGroup(1);
		workers_ = new NioEventLoopGroup();
		ServerBootstrap bootstrap = new ServerBootstrap();
		bootstrap.group(boss_, workers_);
		bootstrap.channel(NioServerSocketChannel.class);
		bootstrap.childOption(ChannelOption.TCP_NODELAY, true);
		bootstrap.childOption(ChannelOption.SO_KEEPALIVE, true);
		bootstrap.childHandler(new ChannelInitializer<SocketChannel>() {
			@Override
			protected void initChannel(SocketChannel ch) {
				ChannelPipeline pipeline = ch.pipeline();
				pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(2_500_000, 0, 4, 0, 4));
				pipeline.addLast("lengthFieldPrepender", new LengthFieldPrepender(4));
				ClientKryoFactory kryoFactory = new ClientKryoFactory();
				pipeline.addLast("decoder", new KryoDecoder(kryoFactory));
				pipeline.addLast("encoder", new KryoEncoder(kryoFactory));
				pipeline.addLast("session", new ClientSession(StandInServer.this, exchange_, seed_));
			}
		});
		serverChannel_ = bootstrap.bind(port).sync().channel();
		serverChannel_.closeFuture().addListener(f -> {
			workers_.shutdownGracefully();
			boss_.shutdownGracefully();
		});
		log_.info("Stand-in trading server on port {}: {} users, {} products, auction {} starts {}", getPort(),
				seed_.accounts_.size(), seed_.products_.size(), seed_.auction_.id_, seed_.auction_.start_);
	}

	public int getPort() {
		return ((InetSocketAddress) serverChannel_.localAddress()).getPort();
	}

	public void stop() {
		if (serverChannel_ != null) {
			serverChannel_.close().syncUninterruptibly();
		}
		exchange_.close();
	}

	// ------------------------------------------------------------------ sessions

	/** Sends the initial data and lets the session take pushes, with no push in between. */
	void loggedIn(ClientSession session) {
		String username = session.username();
		boolean first = !online(username);
		exchange_.locked(() -> {
			session.pushInitial();
			sessions_.add(session);
		});
		// closed before it was added: take it out again
		if (!session.isOpen()) {
			closed(session);
			return;
		}
		if (first) {
			toOthers(username, AppObject.Type.Chatter, chatter(session.account(), UserStatus.online));
		}
	}

	/** When a user's last connection goes, its quotes that are not good-till-cancelled go too. */
	void closed(ClientSession session) {
		String username = session.username();
		if (!sessions_.remove(session) || online(username)) {
			return;
		}
		exchange_.killQuotes(username, null, null, true);
		toOthers(username, AppObject.Type.Chatter, chatter(session.account(), UserStatus.offline));
	}

	private boolean online(String username) {
		for (ClientSession session : sessions_) {
			if (session.username().equals(username)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void toUser(String username, AppObject.Type type, Object data) {
		for (ClientSession session : sessions_) {
			if (session.username().equals(username)) {
				session.push(type, data);
			}
		}
	}

	@Override
	public void toAll(AppObject.Type type, Object data) {
		for (ClientSession session : sessions_) {
			session.push(type, data);
		}
	}

	private void toOthers(String username, AppObject.Type type, Object data) {
		for (ClientSession session : sessions_) {
			if (!session.username().equals(username)) {
				session.push(type, data);
			}
		}
	}

	void setTimeScale(Object scale) {
		timeScale_ = scale;
		log_.info("Time scale set to {}", scale);
	}

	// ------------------------------------------------------------------ users and chat

	List<Chatter> chatters() {
		List<Chatter> chatters = new ArrayList<>();
		for (Seed.Account account : seed_.accounts_.values()) {
			chatters.add(chatter(account, online(account.username_) ? UserStatus.online : UserStatus.offline));
		}
		return chatters;
	}

	private static Chatter chatter(Seed.Account account, UserStatus status) {
		Chatter chatter = new Chatter();
		chatter.setUserId(account.id_);
		chatter.setUsername(account.username_);
		chatter.setStatus(status);
		chatter.setCanChat(Boolean.parseBoolean(account.property("Trader", "chat")) || account.hasRole("Broker"));
		return chatter;
	}

	/** Everybody but the user, as the chat lists them. */
	List<User> otherUsers(String username) {
		List<User> users = new ArrayList<>();
		for (Seed.Account account : seed_.accounts_.values()) {
			if (!account.username_.equals(username)) {
				User user = account.toWire();
				user.setOnline(online(account.username_));
				users.add(user);
			}
		}
		return users;
	}

	/** Sends the typing state to the others. */
	void typing(ClientSession session, Chatter chatter) {
		chatter.setUsername(session.username());
		toOthers(session.username(), AppObject.Type.Chatter, chatter);
	}

	/**
	 * A message without an id is new: it gets its id and time and goes to both ends. One with an id
	 * is the receiver's receipt: the received and read times are stamped once.
	 */
	void chat(ClientSession session, com.zentavia.htx.common.dto.Message in) {
		com.zentavia.htx.common.dto.Message message;
		synchronized (chatLock_) {
			if (in.getId() == null) {
				Seed.Account receiver = in.getReceiver() == null ? null : seed_.account(in.getReceiver().getUsername());
				if (receiver == null) {
					info(session.username(), "Unknown chat recipient", MessageType.Generic);
					return;
				}
				message = new com.zentavia.htx.common.dto.Message();
				message.setId(nextMessageId_++);
				message.setSender(session.account().toWire());
				message.setReceiver(receiver.toWire());
				message.setMessage(in.getMessage());
				message.setGroupId(in.getGroupId());
				message.setTimeSent(new Date());
				messages_.put(message.getId(), message);
			} else {
				message = messages_.get(in.getId());
				if (message == null || !message.getReceiver().getUsername().equals(session.username())) {
					return;
				}
				if (message.getTimeReceived() == null && in.getTimeReceived() != null) {
					message.setTimeReceived(new Date());
				}
				if (message.getTimeRead() == null && in.getTimeRead() != null) {
					message.setTimeRead(new Date());
				}
			}
			message = copy(message);
		}
		toUser(message.getSender().getUsername(), AppObject.Type.Message, message);
		if (!message.getReceiver().getUsername().equals(message.getSender().getUsername())) {
			toUser(message.getReceiver().getUsername(), AppObject.Type.Message, message);
		}
	}

	/** The messages between two users, or all of one user's. */
	List<com.zentavia.htx.common.dto.Message> messages(List<Long> userIds) {
		List<com.zentavia.htx.common.dto.Message> list = new ArrayList<>();
		synchronized (chatLock_) {
			for (com.zentavia.htx.common.dto.Message message : messages_.values()) {
				long sender = message.getSender().getId();
				long receiver = message.getReceiver().getId();
				boolean match = userIds.size() >= 2
						? (sender == userIds.get(0) && receiver == userIds.get(1)) || (sender == userIds.get(1) && receiver == userIds.get(0))
						: !userIds.isEmpty() && (sender == userIds.get(0) || receiver == userIds.get(0));
				if (match) {
					list.add(copy(message));
				}
			}
		}
		return list;
	}

	List<com.zentavia.htx.common.dto.Message> unread(String username) {
		List<com.zentavia.htx.common.dto.Message> list = new ArrayList<>();
		synchronized (chatLock_) {
			for (com.zentavia.htx.common.dto.Message message : messages_.values()) {
				if (message.getReceiver().getUsername().equals(username) && message.getTimeRead() == null) {
					list.add(copy(message));
				}
			}
		}
		return list;
	}

	private static com.zentavia.htx.common.dto.Message copy(com.zentavia.htx.common.dto.Message message) {
		com.zentavia.htx.common.dto.Message copy = new com.zentavia.htx.common.dto.Message();
		copy.setId(message.getId());
		copy.setSender(message.getSender());
		copy.setReceiver(message.getReceiver());
		copy.setMessage(message.getMessage());
		copy.setGroupId(message.getGroupId());
		copy.setTimeSent(message.getTimeSent());
		copy.setTimeReceived(message.getTimeReceived());
		copy.setTimeRead(message.getTimeRead());
		return copy;
	}

	/** A password change (md5 hex) of the user itself. */
	void updateUser(ClientSession session, Update update) {
		User user = (User) update.getObject();
		if (!session.username().equals(user.getUsername())) {
			info(session.username(), "You can only change your own password", MessageType.Generic);
			return;
		}
		Object password = update.getUpdates().get(UpdateField.password);
		Object ask = update.getUpdates().get(UpdateField.askPasswordChange);
		session.account().setPassword(password instanceof String ? (String) password : null,
				ask instanceof PasswordChange ? (PasswordChange) ask : null);
		log_.info("{} changed its password", session.username());
		pushUser(session.account());
	}

	/** Settings the client keeps on the server, stored in the role of the update's domain. */
	void updateProperties(ClientSession session, Update update, List<?> properties) {
		Seed.Account account = ownAccount(session, update);
		if (account == null) {
			return;
		}
		String role = update.getDomain() != null ? update.getDomain().name() : "Trader";
		for (Object o : properties) {
			if (o instanceof UserProperty) {
				UserProperty property = (UserProperty) o;
				account.setProperty(role, property.getKey(), property.getValue());
			}
		}
		log_.info("{} stored {} properties in its {} role", account.username_, properties.size(), role);
		pushUser(account);
	}

	void removeProperty(ClientSession session, Update update, UserProperty property) {
		Seed.Account account = ownAccount(session, update);
		if (account == null) {
			return;
		}
		String role = update.getDomain() != null ? update.getDomain().name() : "Trader";
		account.removeProperty(role, property.getKey());
		log_.info("{} removed property {} from its {} role", account.username_, property.getKey(), role);
		pushUser(account);
	}

	private Seed.Account ownAccount(ClientSession session, Update update) {
		if (update.getUsername() != null && !update.getUsername().equals(session.username())) {
			info(session.username(), "You can only change your own settings", MessageType.Generic);
			return null;
		}
		return session.account();
	}

	private void pushUser(Seed.Account account) {
		toUser(account.username_, AppObject.Type.User, account.toWire());
	}

	private void info(String username, String text, MessageType type) {
		InfoMessage message = new InfoMessage();
		message.setMessageType(type);
		message.setMsg(text);
		toUser(username, AppObject.Type.InfoMessage, message);
	}

	// ------------------------------------------------------------------ uploads

	/** Writes an uploaded log, settings file or vitals to a file under uploads/. */
	void upload(String username, AppObject.Type type, Object data) {
		String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date());
		try {
			Files.createDirectories(uploads_.toPath());
			Path file;
			if (type == AppObject.Type.Log) {
				String text;
				if (data instanceof byte[]) {
					text = CommonUtil.decompress((byte[]) data);
				} else if (data instanceof Log) {
					text = String.join("\n", ((Log) data).getRecords());
				} else {
					text = String.valueOf(data);
				}
				file = uploads_.toPath().resolve(username + "-log-" + stamp + ".txt");
				Files.writeString(file, text, StandardCharsets.UTF_8);
			} else if (type == AppObject.Type.Properties) {
				List<?> list = (List<?>) data;
				String text = "# " + list.get(0) + "\n" + CommonUtil.decompress((byte[]) list.get(1));
				file = uploads_.toPath().resolve(username + "-properties-" + stamp + ".properties");
				Files.writeString(file, text, StandardCharsets.UTF_8);
			} else {
				VitalsInfo vitals = (VitalsInfo) data;
				StringBuilder sb = new StringBuilder();
				for (VitalStats stats : new VitalStats[] {vitals.getEdtStats(), vitals.getEventStats(), vitals.getNetworkStats()}) {
					if (stats != null) {
						sb.append(stats.toCsv()).append('\n');
					}
				}
				file = uploads_.toPath().resolve(username + "-vitals.csv");
				Files.writeString(file, sb.toString(), StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			}
			log_.info("{} uploaded {} to {}", username, type, file);
		} catch (IOException | RuntimeException e) {
			log_.error("Could not store the " + type + " upload of " + username, e);
		}
	}

	// ------------------------------------------------------------------ console

	/** Reads standard input until it ends; the server keeps running after that. */
	private void console() {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (!line.isEmpty()) {
					consoleLine(line);
				}
			}
		} catch (IOException e) {
			log_.warn("Console closed: {}", e.toString());
		}
	}

	void consoleLine(String line) {
		String[] parts = line.split("\\s+", 4);
		try {
			if (parts[0].equals("cmd") && parts.length >= 3) {
				CommandName name = CommandName.valueOf(parts[2]);
				String arg = parts.length > 3 ? parts[3] : null;
				Command command = new Command(name);
				switch (name) {
				case log:
					command.addData(parts[1]);
					command.addData(arg != null ? arg : "requested from the server console");
					break;
				case logHeartBeat:
					command.addData(parts[1]);
					command.addData(arg == null || Boolean.parseBoolean(arg));
					break;
				case properties:
					// with a file, its text replaces the client's settings; without, the client uploads them
					if (arg != null) {
						command.addData(CommonUtil.compress(Files.readString(Path.of(arg), StandardCharsets.UTF_8)));
					}
					break;
				default:
					if (arg != null) {
						command.addData(arg);
					}
				}
				sendTo(parts[1], AppObject.Type.Command, command);
			} else if (parts[0].equals("info") && parts.length >= 3) {
				String text = line.split("\\s+", 3)[2];
				InfoMessage message = new InfoMessage();
				message.setMessageType(MessageType.Generic);
				message.setMsg(text);
				sendTo(parts[1], AppObject.Type.InfoMessage, message);
			} else if (parts[0].equals("msg") && parts.length >= 2) {
				Command command = new Command(CommandName.message);
				command.addData(line.split("\\s+", 2)[1]);
				toAll(AppObject.Type.Command, command);
				log_.info("Sent {} to everybody", command);
			} else if (parts[0].equals("who")) {
				log_.info("Connected: {}; time scale {}", sessions_, timeScale_);
			} else {
				log_.info("Commands: cmd USER NAME [ARG] (close, log, gc, reset, properties [FILE], resetPosition, "
						+ "logHeartBeat [true|false], message TEXT); info USER TEXT; msg TEXT; who. USER * is everybody.");
			}
		} catch (IllegalArgumentException | IOException e) {
			log_.warn("Console: {}: {}", line, e.toString());
		}
	}

	private void sendTo(String username, AppObject.Type type, Object data) {
		if (username.equals("*")) {
			toAll(type, data);
		} else if (!online(username)) {
			log_.warn("{} is not connected", username);
			return;
		} else {
			toUser(username, type, data);
		}
		log_.info("Sent {} to {}", data, username);
	}
}
