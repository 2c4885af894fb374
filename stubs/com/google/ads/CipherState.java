// Stand-in for the old ad SDK's internal state words that BitsliceMixer and StateMixer mix (never used).
package com.google.ads;

final class CipherState {
    int slice0, slice1, slice2, slice3, slice4, slice5, slice6, slice7, slice8, slice9, slice10,
        slice11, slice12, slice13, slice14, slice15, slice16, slice17, slice18, slice19, slice20,
        slice21, slice22, slice23, slice24, slice25, slice26, slice27, slice28, slice29, slice30,
        slice31, slice32, slice33, slice34, slice35, slice36, slice37, slice38, slice39, slice40,
        slice41, slice42, slice43, slice44, slice45, slice46, slice47, slice48, slice49, slice50,
        slice51, slice52, slice53, slice54, slice55, slice56, slice57, slice58, slice59, slice60,
        slice61, slice62, slice63, slice64, slice65, slice66, slice67, slice68, slice69, slice70,
        slice71, slice72, slice73, slice74, slice75, slice76, slice77, slice78, slice79, slice80,
        slice81, slice82, slice83, slice84, slice85, slice86, slice87, slice88, slice89, slice90,
        slice91, slice92, slice93, slice94, slice95, slice96, slice97, slice98, slice99, slice100,
        slice101, slice102, slice103, slice104, slice105, slice106, slice107, slice108, slice109,
        slice110, slice111, slice112, slice113, slice114, slice115, slice116, slice117, slice118,
        slice119, slice120, slice121, slice122, slice123, slice124, slice125, slice126, slice127,
        slice128, slice129, slice130, slice131, slice132, slice133, slice134, slice135, slice136,
        slice137, slice138, slice139, slice140, slice141, slice142, slice143, slice144, slice145,
        slice146, slice147, slice148, slice149, slice150, slice151, slice152, slice153, slice154,
        slice155, slice156, slice157, slice158, slice159, slice160, slice161, slice162, slice163,
        slice164, slice165, slice166, slice167, slice168, slice169, slice170, slice171, slice172,
        slice173, slice174;
    int w23, w24, w25, w37, w77, w78, w91, w92, w94, w95, w96, w98, w99, w101, w102, w103, w105,
        w106, w107, w108, w109, w110, w111, w112, w113, w114, w115, w116, w117, w118, w119, w120,
        w121, w122, w123, w124, w125, w126, w127, w128, w129, w130, w131, w132, w133, w134, w135,
        w136, w137, w138, w139, w140, w141, w143, w144, w145, w146, w147, w148, w149, w150, w151,
        w152, w153, w154, w155, w156, w157, w158, w159, w160, w161, w162, w163, w164, w165, w166,
        w167, w168, w169, w170, w171, w172, w173, w174, w175, w176, w177, w178, w179, w180, w181,
        w182, w183, w184, w185, w186, w187, w188, w189, w190, w191, w192, w193, w194, w195, w196,
        w197, w198, w199, w200, w201, w202, w203, w204, w205, w206, w207, w208, w209, w210, w211,
        w212, w213, w214, w215, w216, w217, w218, w219, w220, w221, w222, w223, w224, w225, w226,
        w227, w228, w229, w230, w231, w232, w233, w234, w235, w236, w237, w238, w239, w240, w241,
        w242, w243, w244, w245, w246;
}
