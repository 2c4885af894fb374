/*
 * Runs a networked game between this device and peer connections, over JSON messages. Each side
 * first sends an "InitHost" message whose rank is either a random bid or a role code. The side
 * that ends up with rank 1 builds the BridgeGame, gives peers their seats and, once every peer has
 * one, sends seat, tile set and encrypted game state messages. The side that ends up with rank 0
 * becomes a guest: it keeps no snapshot, sends its moves as commands to the first client, and
 * builds its view from the game state it receives. On the host, every snapshot update, dealt round
 * and changed turn is sent again to all clients. Closing any connection ends the session for
 * everyone.
 */
package com.elvavik.android.games.mjf16free.session;

import bridge.game.BridgeGame;
import app.seat.TurnState;
import app.tiles.Tile;
import app.tiles.TileRegistry;
import com.elvavik.android.games.mjf16free.GameSettings;
import com.elvavik.android.games.mjf16free.GameUtils;
import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.MJ16ViewActivity;
import com.elvavik.android.games.mjf16free.MahjongBoardView;
import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.network.ConnectionListener;
import com.elvavik.android.games.mjf16free.network.Peer;
import com.elvavik.android.games.mjf16free.network.UuidSocketConnection;
import com.elvavik.android.games.mjf16free.state.GameState;
import com.elvavik.android.games.mjf16free.state.MenuOption;
import com.elvavik.android.games.mjf16free.util.AesCipher;
import lib.json.JsonList;
import lib.json.JsonMap;
import lib.json.JsonMapException;

import java.util.Hashtable;
import java.util.Vector;

public final class HostSession extends BaseSession implements ConnectionListener {
	/**
	 * The i-th entry of clients gets seat seatOrder[i] when it joins, so the first client sits at
	 * seat 2.
	 */
	public static final int[] seatOrder = new int[] {2, 1, 3};
	/**
	 * Flags for all four seats, cleared for each client's seat when a game starts or a round is
	 * dealt; allSeatsDone is true only when all four are set.
	 */
	boolean[] seatDone = new boolean[] {true,true,true,true};
	volatile Thread worker;
	MahjongBoardView uiController;
	public String[] names = new String[4];
	/**
	 * hasPending is true while this holds any element.
	 */
	Vector pending = new Vector();
	boolean active = true;
	private Vector clients;
	/**
	 * Random bid from 3 to 1000001, always above 2 so it can never be taken for the role codes 0
	 * or 1.
	 */
	private int hostRank;
	/**
	 * A matching saved game, kept until the host path starts play and then swapped in for the
	 * fresh snapshot.
	 */
	private BridgeGame savedSnapshot;
	private MJ16ViewActivity activity;
	private boolean joined = false;
	private String myChara;

	/**
	 * Finishes the activity at once if there are no clients. When restoring, the save is used only
	 * if its non-null uuid count equals the client count and every client's uuid is found; clients
	 * are then reordered by uuid slot. Example: uuids [null, b, null, a] with clients [a, b]
	 * becomes [b, a].
	 */
	public HostSession(Vector clients, MJ16ViewActivity mA, String chara, boolean wasRestored) {
		super(3);
		myChara = chara;
		this.clients = clients;
		this.activity = mA;
		if (clients.size() == 0) {
			activity.finish();
			return;
		}
		if (wasRestored) {
			Object newSnap = GameDatabase.loadLocalSave(mA, mode);
			if (newSnap instanceof BridgeGame) {
				String[] uuids = (String[]) ((BridgeGame)newSnap).namedCards.get("uuid");
				int cnt = 0;
				for (int i = 0; uuids != null && i < uuids.length; i++) {
					if (uuids[i] != null) {
						cnt++;
					}
				}
				if (uuids != null && cnt == this.clients.size()) {
					Peer[] ordered = new Peer[4];
					int ord = 0;
					for (int i = 0; i < this.clients.size(); i++) {
						String agt = ((Peer)this.clients.elementAt(i)).getUuid();
						for (int n = 0; n < uuids.length; n++) {
							if (agt != null && agt.equals(uuids[n])) {
								ord++;
								ordered[n] = (Peer) this.clients.elementAt(i);
								break;
							}
						}
					}
					if (ord == this.clients.size()) {
						this.clients.removeAllElements();
						for (int i = 0; i < ordered.length; i++) {
							if (ordered[i] != null) {
								this.clients.addElement(ordered[i]);
							}
						}
						savedSnapshot = (BridgeGame) newSnap;
					}
				} 
			}
		}
		// Each client gets this session as listener. A seat-2 client is sent a fresh random bid
		// and a seat-0 client is sent rank 1 directly; a closed client at any other seat finishes
		// the activity.
		for (int i = 0; i < this.clients.size(); i++) {
			Peer cli = (Peer) this.clients.elementAt(i);
			names[i] = cli.getUuid();
			cli.setListener(this);
			if (cli.getSeat() == 2) {
				hostRank = (int) (999999 * Math.random()) + 3;
				cli.send(buildInitHost(hostRank, GameSettings.playerName).toString());
			} else if (cli.getSeat() == 0) {
				cli.send(buildInitHost(1, GameSettings.playerName).toString());
			} else if (cli.isClosed()) {
				mA.finish();
				return;
			}
		}
	}
	
	/**
	 * Encrypts the JSON text and nests it as "data" under "mj16gameinfo"; unwrapGameInfo reverses
	 * this.
	 */
	private static void sendGameInfo(Peer peer, JsonMap infoGame) {
		try {
			String dt = AesCipher.encrypt(infoGame.toString());
			JsonMap tmpGame = new JsonMap();
			tmpGame.put("data", dt);
			infoGame = new JsonMap();
			infoGame.put("mj16gameinfo", tmpGame);
		} catch (Exception e) {
			e.printStackTrace();
		}
		peer.send(infoGame.toString());
	}
	
	/**
	 * Returns the decrypted map when the wrapper is present; otherwise, or if decryption throws,
	 * returns the input unchanged.
	 */
	static JsonMap unwrapGameInfo(JsonMap gameInfo) {
		JsonMap check = gameInfo.optJsonMap("mj16gameinfo");
		if (check != null && !check.isNull("data")) {
			try {
				gameInfo = new JsonMap(AesCipher.decrypt(check.getString("data")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return gameInfo;
	}
	
	/**
	 * Sets up the board, then sends each client the seat mapping (only to UuidSocketConnection
	 * peers), the tile set list and the encrypted state with colours and round count, and clears
	 * that client's seatDone flag.
	 */
	private void startGame() {
		uiController = activity.setupGameView(this, GameSettings.gameRounds);
		try {
			JsonMap obj1 = new JsonMap();
			JsonMap obj2 = new JsonMap();
			for (int i = 0; i < clients.size(); i++) {
				Peer peer = (Peer) clients.elementAt(i);
				obj2.putInt(peer.getUuid(), peer.getSeat());
			}
			obj1.put("seat_mapping", obj2);
			JsonMap obj3 = new JsonMap();
			JsonList obj4 = new JsonList();
			// Index 0 holds this side's own tile set, followed by the board's active names; guests
			// read this list shifted by their seat.
			obj4.put(myChara);
			for (int i = 0; i < MahjongBoardView.activeTileSetNames.length; i++) {
				obj4.put(MahjongBoardView.activeTileSetNames[i]);
			}
			obj3.put("chara_mapping", obj4);
			
			JsonMap obj5 = GameUtils.encodeGameState(snapshot);
			obj5.putInt("tile_color", activity.getBoardStyle().optionId);
			obj5.putInt("table_color", activity.getBoardStyle().optionValue);
			obj5.putInt("rounds", uiController.getRoundNumber());
			
			for (int i = 0; i < clients.size(); i++) {
				Peer peer = (Peer) clients.elementAt(i);
				seatDone[peer.getSeat()] = false;
				if (peer instanceof UuidSocketConnection) {
					peer.send(obj1.toString());
				}
				peer.send(obj3.toString());
				sendGameInfo(peer, obj5);
			}
		} catch (JsonMapException e) {
			e.printStackTrace();
		}
	}
	
	private JsonMap buildInitHost(int rank, String name) {
		JsonMap rv = new JsonMap();
		try {
			rv.put("command", "InitHost");
			rv.putInt("rank", rank);
			rv.put("name", name);
			rv.put("chara", myChara);
		} catch (JsonMapException e) {
			e.printStackTrace();
		}
		return rv;
	}
	
	/**
	 * Rank 0 tells the receiver that it is the guest, and seat_pos gives its seat.
	 */
	private JsonMap buildSeatCommand(String name, int seatPos) {
		JsonMap ret = buildInitHost(0, name);
		try {
			ret.putInt("seat_pos", seatPos);
		} catch (JsonMapException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	private boolean isValidSeat(int seat) {
		return seat >= 0 && seat < seatDone.length;
	}
	
	/**
	 * Null data is sent as an empty string, so the "data" field is always present.
	 */
	private static JsonMap buildCommand(String command, String data)
	{
		JsonMap obj = new JsonMap();
		try {
			obj.put("command", command);
			if (data == null) {
				data = "";
			}
			obj.put("data", data);
		} catch (JsonMapException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public final synchronized void onConnectionClosed(Peer peer) {
		// Once clients has been cleared, later calls return here, so the shutdown runs only once.
		if (clients.size() == 0) {
			return;
		}
		JsonMap obj = buildCommand("Quit", null);
		for (int i = 0; i < clients.size(); i++) {
			Peer cli = (Peer) clients.elementAt(i);
			if (!cli.isClosed()) {
				// "Quit" is sent only by the host (seat 0) or when no particular peer caused the
				// close; every open client is closed either way.
				if (currentSeat == 0 || peer == null) {
					cli.send(obj.toString());
				}
				cli.close();
			}
		}
		clients.clear();
		// With a board already shown, the Quit message is handed to a QueuedReplyThread; before
		// that, the activity simply finishes.
		if (uiController != null) {
			new QueuedReplyThread(this, obj);
		} else {
			activity.finish();
		}
	}

	@Override
	public final void onMessageReceived(Peer peer, String str) {
		try {
			JsonMap obj = new JsonMap(str);
			String command;
			
			if (!obj.isNull("command")) {
				command = obj.getString("command");
				if (command.equals("InitHost")) {
					int rank = obj.getInt("rank");
					String name = obj.getString("name");
					String chara = obj.getString("chara");
					// Compare the peer's random bid with ours to decide who hosts
					if (rank > 2) {
						// Example: with hostRank 500, a peer bid of 700 becomes 1 and this side
						// hosts, a bid of 300 becomes 0, and a bid of exactly 500 draws and
						// resends a new bid.
						if (rank > hostRank) {
							rank = 1;
						} else if (rank < hostRank) {
							rank = 0;
						} else {
							hostRank = (int) (999999 * Math.random()) + 3;
							Peer cli = (Peer) clients.firstElement();
							cli.send(buildInitHost(hostRank, GameSettings.playerName).toString());
						}
					}
					// The host path creates the snapshot only on the first join: all names blank,
					// 500 in every seat's drawCount, zero totals, and the local player at seat 0.
					// super.restoreValues is called so the override's restored check is bypassed.
					if (rank == 1) {
						boolean seatsReady = true;
						if (snapshot == null) {
							snapshot = new BridgeGame();
							for (int i = 0; i < snapshot.getSeats().length; i++) {
								snapshot.getSeats()[i].setName("");
							}
							super.restoreValues(new int[] {500, 500, 500, 500}, new int[4]);
							currentSeat = 0;
							snapshot.getSeats()[currentSeat].setName(GameSettings.playerName);
						}
						for (int i = 0; i < clients.size(); i++) {
							Peer cli = (Peer) clients.elementAt(i);
							// The sender takes its seat from its index in clients, and its tile
							// set goes to board slot seat - 1 (seat 2 fills slot 1).
							if (cli == peer) {
								cli.setSeat(seatOrder[i]);
								cli.setName(name);
								MahjongBoardView.activeTileSetNames[cli.getSeat() - 1] = chara;
								snapshot.getSeats()[cli.getSeat()].setName(cli.getName());
								cli.send(buildSeatCommand(GameSettings.playerName, cli.getSeat()).toString());
							} else {
								
								// Any other client still at seat -1 has not joined yet, so the
								// game waits for its message.
								seatsReady = cli.getSeat() == -1 ? false : seatsReady;
							}
						}
						if (!seatsReady) {
							return;
						}
						// The local save is cleared before play starts. A matched saved game then
						// replaces the fresh snapshot, and its tile tables are registered again
						// before fixTileIds runs.
						GameDatabase.saveLocalSave(activity, mode, null);
						if (savedSnapshot != null) {
							snapshot = savedSnapshot;
							TileRegistry.tilesByName = (Hashtable) snapshot.namedCards.get("AllCardHash");
							TileRegistry.allTiles = (Tile[]) snapshot.namedCards.get("AllCards");
							fixTileIds();
							restored = true;
							savedSnapshot = null;
						}
						startGame();
					} else if (rank == 0) {
						Peer cli = (Peer) clients.firstElement();
						if (currentSeat == -1) {
							int seatPos = obj.getInt("seat_pos");
							if (isValidSeat(seatPos)) {
								currentSeat = seatPos;
							}
						}
						cli.setSeat(0);
					}
				} else {
					// Any other command is handed to its own dispatch thread together with its
					// data string.
					CommandDispatchThread cmdThread = new CommandDispatchThread(this, peer, command, obj.getString("data"));
					MahjongBoardView.tryStartThread(cmdThread);
				}
			} else if (!obj.isNull("mj16gameinfo")) {
				// Only the first game info builds the guest's state and board; later ones go to a
				// QueuedReplyThread.
				if (gameState == null) {
					JsonMap rv = unwrapGameInfo(obj);
					
					gameState = GameUtils.parseGameInfo(rv, currentSeat);

					MenuOption colorTemp = activity.getBoardStyle();
					// Both entries start at the same sentinel, and a board style field is changed
					// only when the received value differs from it.
					int[] colors = new int[] {
							-16777216, -16777216
					};
					int tempColor = rv.optInt("tile_color", colors[0]);

					if (tempColor != colors[0]) {
						colors[0] = tempColor;
						colorTemp.optionId = colors[0];
					}
					tempColor = rv.optInt("table_color", colors[1]);
					if (tempColor != colors[1]) {
						colors[1] = tempColor;
						colorTemp.optionValue = colors[1];
					}
					
					int rounds = rv.optInt("rounds", GameSettings.gameRounds);
					uiController = activity.setupGameView(this, rounds);
				} else {
					new QueuedReplyThread(this, obj);
				}
			} else if (!obj.isNull("seat_mapping")) {
				obj = obj.getJsonMap("seat_mapping");
				// The mapping is keyed by device id; a missing or out-of-range entry leaves
				// currentSeat unchanged.
				if (!obj.isNull(MJ16Activity.deviceId)) {
					int seatPos = obj.getInt(MJ16Activity.deviceId);
					if (isValidSeat(seatPos)) {
						currentSeat = seatPos;
					}
				}
			} else if (!obj.isNull("chara_mapping")) {
				JsonList chars = obj.getJsonList("chara_mapping");
				// Shifts the host's list by this seat. Example: a guest at seat 2 reads indexes 3,
				// 0 and 1 into board slots 0, 1 and 2.
				MahjongBoardView.activeTileSetNames[0] = chars.getString((currentSeat + 1) % 4);
				MahjongBoardView.activeTileSetNames[1] = chars.getString((currentSeat + 2) % 4);
				MahjongBoardView.activeTileSetNames[2] = chars.getString((currentSeat + 3) % 4);
			}
		} catch (JsonMapException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void restoreValues(int[] count, int totals[])
	{
		// Skipped while a saved game is loaded, so reset or join-time calls cannot overwrite its
		// restored counts and totals.
		if (!restored) {
			super.restoreValues(count, totals);
		}
	}
	
	@Override
	public final void onEvent(String event, String data) {
		// "UpdateSnap" sends the encoded snapshot to every client. Any other event goes to the
		// first client as a command, with the board buttons hidden and the hand cleared around the
		// send; this needs uiController set and clients non-empty.
		if (event.equals("UpdateSnap")) {
			try {
				JsonMap gameState = GameUtils.encodeGameState(snapshot);
				for (int i = 0; i < clients.size(); i++) {
					sendGameInfo((Peer) clients.elementAt(i), gameState);
				}
			} catch (JsonMapException e) {
				e.printStackTrace();
			}
		} else {
			uiController.hideButtonsAndRefresh();
			Peer cli = (Peer) clients.firstElement();
			cli.send(buildCommand(event, data).toString());
			uiController.clearHandAndHighlight();
		}
	}
	
	@Override
	public final int advance() {
		int status = -1;
		if (snapshot != null) {
			int seatId = snapshot.getActionState().currentSeat.getSeatId();
			TurnState state = snapshot.getActionState();
			for (int i = 0; i < clients.size(); i++) {
				Peer cli = (Peer) clients.elementAt(i);
				// If the seat to move belongs to a client, this returns -1 and waits for that
				// client. The one exception is the untouched opening state (self-kong flag set,
				// nothing claimed, discarded or counted), where the loop moves on, and the move is
				// computed here if no other client matches.
				if (seatId == cli.getSeat()) {
					if (state.selfKongFlag && !state.claimPending && state.claimCount == 0 && 
							state.discardPile.size() == 0 && !state.discarded && state.turnCount == 0) {
						continue;
					}
					return status;
				}
			}
			status = super.advance();
		}
		return status;
	}
	
	@Override
	public final boolean finishTurn() {
		// A guest asks the host for the next round with "Next"; the host deals, resets each
		// client's seatDone flag and sends out the new state. Both paths return false.
		if (currentSeat != 0) {
			Peer cli = (Peer) clients.firstElement();
			cli.send(buildCommand("Next", null).toString());
			uiController.getContinueButton().setEnabled(false);
			uiController.clearHandAndHighlight();
			return false;
		} else {
			uiController.getContinueButton().setEnabled(false);
			super.finishTurn();
			try {
				JsonMap gameState = GameUtils.encodeGameState(snapshot);
				for (int i = 0; i < clients.size(); i++) {
					Peer cli = (Peer) clients.elementAt(i);
					seatDone[cli.getSeat()] = false;
					sendGameInfo(cli, gameState);
				}
			} catch (JsonMapException e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	@Override
	public final GameState refreshState() {
		GameState game = super.refreshState();
		// On the host, a finished game also disables the continue button.
		if (currentSeat == 0 && game.isGameOver) {
			uiController.getContinueButton().setEnabled(false);
		}
		return game;
	}
	
	@Override
	public final boolean hasPending() {
		return pending.size() > 0;
	}

	public final boolean allSeatsDone() {
		for (int i = 0; i < seatDone.length; i++) {
			if (!seatDone[i]) {
				return false;
			}
		}
		return true;
	}
	
	public final boolean isActive() {
		return active;
	}

	/** After the far side quits, the session no longer runs rounds: the board ends it. */
	static void resetHost(HostSession host) {
		host.active = false;
	}

	@Override
	public final void onTurnChanged(int status) {
		// The new state is sent out unless the status is 7 and the seat to move cannot claim.
		if (status != 7 || canClaim(snapshot.getActionState().currentSeat.getSeatId())) {
			try {
				JsonMap gameStateInfo = GameUtils.encodeGameState(snapshot);
				for (int i = 0; i < clients.size(); i++) {
					sendGameInfo((Peer) clients.elementAt(i), gameStateInfo);
				}
			} catch (JsonMapException e) {
				e.printStackTrace();
			}
		}
		super.onTurnChanged(status);
	}
	
	@Override
	public final boolean canClaim(int seat) {
		// True for the local seat or for any seat whose player has a non-empty itemName; gameState
		// must already be set.
		return seat == currentSeat || !"".equals(gameState.players[seat].itemName);
	}
}
